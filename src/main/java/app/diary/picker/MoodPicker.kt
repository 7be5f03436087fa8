package app.diary.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xxx.imrock.dw.app.diary.R
import xxx.imrock.dw.com.base.ButtonToggleConsGroup

/**
 * The 12 mood buttons (pick_mood1_btn … pick_mood12_btn); [liveMoodId] holds the
 * mood id (1-12) of the checked one. A page of the editor's weather/mood panel.
 */
class MoodPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ButtonToggleConsGroup(context, attrs) {

    private val moodId = MutableLiveData<Int>()
    val liveMoodId: LiveData<Int> get() = moodId

    private val buttonIds = listOf(
        R.id.pick_mood1_btn, R.id.pick_mood2_btn, R.id.pick_mood3_btn, R.id.pick_mood4_btn, R.id.pick_mood5_btn, R.id.pick_mood6_btn,
        R.id.pick_mood7_btn, R.id.pick_mood8_btn, R.id.pick_mood9_btn, R.id.pick_mood10_btn, R.id.pick_mood11_btn, R.id.pick_mood12_btn
    )

    init {
        // a ViewPager2 page must fill the pager
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        LayoutInflater.from(context).inflate(R.layout.dia_picker_mood, this, true)
        isSelectionRequired = true
        addListener { _, checkedId, isChecked ->
            if (isChecked) moodId.value = buttonIds.indexOf(checkedId) + 1
        }
    }

    fun checkButton(id: Int) = check(id)
}
