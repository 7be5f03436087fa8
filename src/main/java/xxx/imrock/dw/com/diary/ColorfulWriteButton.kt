/*
 * Builds a write button from an inflated layout with three layers: a colored background view, a
 * dashed rectangle and a foreground MaterialButton. Construction inflates the layout, fixes the
 * size and padding, and binds the views. The two public style methods then recolor all three
 * layers and set the label. One gives a colored style with no text; the other shows a normalized
 * date in black on white.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.model.link.DateUtils
import app.base.dpToPx
import com.google.android.material.button.MaterialButton
import xxx.imrock.dw.com.diary.databinding.DiaButtonColorfulWriteBinding

/**
 * 用于记录日记的按钮
 */
class ColorfulWriteButton :FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(
            context: Context, attrs: AttributeSet?,
            defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        val root = LayoutInflater.from(context).inflate(R.layout.dia_button_colorful_write, this)
        binding = DiaButtonColorfulWriteBinding.bind(root)
        // Full width and a fixed 78dp height are set in the constructor itself.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 78.dpToPx())
        val preH = 18.dpToPx()
        setPadding(preH, preH, preH, 10.dpToPx())//设置FrameLayout的padding属性，以缩放内部区域
        // Disabling both clips lets the inner views draw over the padding rather than being cut at
        // its edge.
        clipToPadding = false
        clipChildren = false
        // Only the layout preview gets white icon and text here; at runtime the colors come from
        // the style methods.
        if (isInEditMode) {
            setIconAndTextColor(R.color.brand_white)
        }
    }

    private val binding: DiaButtonColorfulWriteBinding

    private fun setButtonText(text: String) {
        binding.foreRealBtn.text = text
    }

    private fun setIconAndTextColor(@ColorRes colorRes: Int) {
        (binding.foreRealBtn as? MaterialButton)?.apply {
            val rs = resources
            iconTint = rs.getColorStateList(colorRes)
            setTextColor(rs.getColor(colorRes))
        }
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its color with the resolved color.
     */
    private fun setRealBackgroundColor(@ColorRes color: Int) {
        binding.colorsBgView.background.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, color), BlendModeCompat.SRC_IN))
    }

    private fun setRectDashLineColor(@ColorRes color: Int) {
        binding.rectDashView.background.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, color), BlendModeCompat.SRC_IN))
    }

    val realButton: MaterialButton
    get() = binding.foreRealBtn

    /**
     * 设置彩色书写按钮的样式
     */
    fun setColorfulStyle(@ColorRes color: Int) {
        // The background takes the given color, while the dash line, icon and text are white and
        // the label is emptied.
        setRealBackgroundColor(color)
        val fnCol = R.color.brand_white
        setRectDashLineColor(fnCol)
        setIconAndTextColor(fnCol)
        setButtonText("")
    }

    /**
     * 设置“同在今日”书写按钮的样式
     */
    fun setInOneDayStyle(dateStr: String) {
        // The date string is normalized for display before the colors switch to black text on a
        // white background.
        setButtonText(DateUtils.normalizeDotDate(dateStr))
        val fnCol = R.color.brand_black
        setIconAndTextColor(fnCol)
        setRectDashLineColor(fnCol)
        setRealBackgroundColor(R.color.brand_white)
    }
}
