/*
 * Shows a diary's read count with a glasses icon on the start side when the diary is public, or a
 * private label with no icon otherwise; unlike the mix-count view it has no tint.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.diary.model.Diary

class StateOrReadCountTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    fun setStateOrReadCount(diary: Diary) {
        if (diary.isPublic) {
            text = diary.readCount.toString()
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dia_ic_glasses_read_count,
                    0, 0, 0)
        } else {
            text = resources.getString(R.string.dia_state_private)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
