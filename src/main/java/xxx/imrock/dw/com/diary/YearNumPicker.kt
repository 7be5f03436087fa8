/*
 * NumberPicker limited to years 1970 through 2100, with wrapping off so the wheel stops at both
 * bounds.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class YearNumPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    init {
        maxValue = 2100
        minValue = 1970
        wrapSelectorWheel = false
    }
}
