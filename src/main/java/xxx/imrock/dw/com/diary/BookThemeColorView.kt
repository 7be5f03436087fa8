/*
 * Paints a plain view with a color picked by theme type and position, filling an empty background
 * or tinting an existing one.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.diary.theme.ThemeColors

class BookThemeColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?)
    : View(context, attrs, 0, 0) {

    fun applyThemeColor(type: Int, pos: Int) {
        // 主题类型 1 与 3 各取一组颜色，其余使用默认色
        val color = when (type) {
            1 -> ThemeColors.primaryColor(pos)
            3 -> ThemeColors.secondaryColor(pos)
            else -> ThemeColors.DEFAULT_COLOR
        }
        // With no background drawable a solid color is set; otherwise the drawable keeps its shape
        // and only its tint changes.
        if (background == null) {
            setBackgroundColor(ContextCompat.getColor(context, color))
        } else {
            backgroundTintList = ContextCompat.getColorStateList(context, color)
        }
    }
}
