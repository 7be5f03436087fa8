/*
 * Applies a mood chosen in the picker to the editor's diary by storing a changed copy under the
 * "diary" saved-state key.
 */
package app.diary.dialog

import app.diary.list.DiaryIcons
import xxx.imrock.dw.app.diary.EditorFragment

internal class MoodSelectedListener(private val fragment: EditorFragment) : (Int) -> Unit {

    override fun invoke(value: Int) {
        val viewModel = fragment.viewModel
        // Values outside the range are ignored, and so is any choice made before a diary is
        // loaded.
        if (value !in DiaryIcons.moodRange.value) return
        val selectedDiary = viewModel.diaryLiveData.value ?: return
        // savedState is only written when the value actually changes.
        if (value != selectedDiary.moodId) {
            // copy keeps every other field: value 5 on a diary with mood 3 stores that same diary
            // with mood 5.
            val newDiary = selectedDiary.copy(moodId = value)
            viewModel.savedState["diary"] = newDiary
        }
    }
}
