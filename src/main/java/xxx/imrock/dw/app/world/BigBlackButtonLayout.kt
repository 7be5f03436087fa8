/*
 * Builds a full-width, black-on-white footer button by inflating a shared button layout into
 * itself and recolouring it. Its inner MaterialButton is exposed through realButton so the owner
 * can attach a click listener.
 */
package xxx.imrock.dw.app.world

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.setPadding
import com.google.android.material.button.MaterialButton
import app.base.dpToPx

class BigBlackButtonLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0,
    defStyle: Int = 0
) : FrameLayout(
    context, attr, style, defStyle
) {

    /**
     * Set at the end of init only if fore_real_btn is found in the inflated layout; otherwise it
     * stays null, so callers must use safe calls.
     */
    var realButton: MaterialButton? = null
    init {
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90.dpToPx())
        setPadding(18.dpToPx())
        // Lets children draw into the 18 dp padding instead of being clipped at it.
        clipToPadding = false

        // With a non-null root, the layout is attached to this view and inflate returns that root,
        // so the lookups below search this layout.
        inflate(context, R.layout.dia_button_colorful_write, this).run {
            //设置button背景黑白配色
            findViewById<View>(R.id.colors_bg_view).apply {
                backgroundTintList =
                    ResourcesCompat.getColorStateList(this@run.resources, R.color.brand_black, null)
            }
            findViewById<View>(R.id.rect_dash_view).apply {
                backgroundTintList =
                    ResourcesCompat.getColorStateList(this@run.resources, R.color.brand_white, null)
            }
            //设置button图标、文本颜色
            findViewById<MaterialButton>(R.id.fore_real_btn)?.apply {
                val txtAndIconColor =
                    ResourcesCompat.getColorStateList(resources, R.color.brand_white, null)
                iconTint = txtAndIconColor
                // getColor with a theme argument exists only from API 23 (M); older versions use
                // the single-argument form.
                setTextColor(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    resources.getColor(R.color.brand_white, null)
                else resources.getColor(R.color.brand_white))
                text = ""
                realButton = this
            }
        }
    }
}
