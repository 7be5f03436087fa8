package xxx.imrock.dw.app.world

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.google.android.material.button.MaterialButton
import app.base.dpToPx

class BlackWriteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {


    var realButton: MaterialButton? = null

    init {
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            78.dpToPx()
        )
        val w84 = 18.dpToPx()
        this.setPadding(w84, w84, w84, 10.dpToPx())
        // Turning off clipping lets the inflated child draw into the padding and past this view's
        // bounds.
        clipToPadding = false
        clipChildren = false

        // With a root given, inflate attaches the layout to this view and returns this view, not
        // the inflated child.
        val realBtn = inflate(context, R.layout.dia_button_colorful_write, this)

        val blackTint = ContextCompat.getColor(context, R.color.brand_black)
        val whiteTint = ContextCompat.getColor(context, R.color.brand_white)

        realBtn.findViewById<View>(R.id.colors_bg_view).run {
            background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(blackTint, BlendModeCompat.SRC_IN))
        }

        realBtn.findViewById<View>(R.id.rect_dash_view).run {
            background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(whiteTint, BlendModeCompat.SRC_IN))
        }

        realBtn.findViewById<MaterialButton>(R.id.fore_real_btn)?.run {
            // The overload taking a Theme exists only from API 23, so older devices use the
            // single-argument form.
            iconTint = if (Build.VERSION.SDK_INT >= 23) {
                resources.getColorStateList(R.color.brand_white, null)
            } else {
                resources.getColorStateList(R.color.brand_white)
            }
            setTextColor(whiteTint)
            text = ""
            // Stays null if the layout has no fore_real_btn, so callers must null-check it.
            realButton = this
        }

    }

}
