/*
 * Shows a diary's mix count with a flame icon when the diary is public, or a private label with no
 * icon otherwise. An optional tintColor attribute colors the text and the left drawable; zero
 * means untinted.
 */
package xxx.imrock.dw.com.diary

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.diary.model.Diary

class StateOrMixCountTextView: AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        context.obtainStyledAttributes(attrs, R.styleable.StateOrMixCountTextView, 0,0).apply {
            tintColor = getColor(R.styleable.StateOrMixCountTextView_tintColor, 0)
            if (tintColor != 0) {
                setTextColor(tintColor)
                compoundDrawables[0]?.mutate()?.setTint(tintColor)
            }
        }.recycle()
    }

    var tintColor = 0

    fun setStateOrMixCount(diary: Diary) {
        if (diary.isPublic) {
            text = diary.mixCount.toString()
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.dia_ic_flame_mix_count,
                    0, 0, 0)
            // Each new flame drawable is mutated before tinting, so the tint stays on this view's
            // copy rather than the shared resource state.
            if (tintColor != 0) {
                compoundDrawables[0]?.mutate()?.setTint(tintColor)
            }
        } else {
            text = resources.getString(R.string.dia_state_private)
            setCompoundDrawables(null, null, null, null)
        }
    }
}
