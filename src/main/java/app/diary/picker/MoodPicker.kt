/*
 * Mood page of the picker: the order of these button ids defines the mood numbers, with the first
 * id as mood 1.
 */
package app.diary.picker

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LiveData
import xxx.imrock.dw.app.diary.R

/**
 * The 12 mood buttons (pick_mood1_btn … pick_mood12_btn); [liveMoodId] holds the
 * mood id (1-12) of the checked one.
 */
class MoodPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : IconPicker(
    context, attrs, R.layout.dia_picker_mood, listOf(
        R.id.pick_mood1_btn, R.id.pick_mood2_btn, R.id.pick_mood3_btn, R.id.pick_mood4_btn, R.id.pick_mood5_btn, R.id.pick_mood6_btn,
        R.id.pick_mood7_btn, R.id.pick_mood8_btn, R.id.pick_mood9_btn, R.id.pick_mood10_btn, R.id.pick_mood11_btn, R.id.pick_mood12_btn
    )
) {
    /**
     * Read-only view of IconPicker's value, filled by the checked listener set up there.
     */
    val liveMoodId: LiveData<Int> get() = liveCheckedId
}
