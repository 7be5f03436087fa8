/*
 * NumberPicker limited to months 1 through 12, with wrapping off so scrolling stops at both ends.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class MonthNumPicker(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {
    init {
        maxValue = 12
        minValue = 1
        wrapSelectorWheel = false
    }
}
