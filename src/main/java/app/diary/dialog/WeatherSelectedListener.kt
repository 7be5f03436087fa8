/*
 * Applies a weather chosen in the picker to the editor's diary by storing a changed copy under the
 * "diary" saved-state key.
 */
package app.diary.dialog

import app.diary.list.DiaryIcons
import xxx.imrock.dw.app.diary.EditorFragment

internal class WeatherSelectedListener(private val fragment: EditorFragment) : (Int) -> Unit {

    override fun invoke(value: Int) {
        val viewModel = fragment.viewModel
        // Out-of-range values are ignored, and so is any choice made before a diary is loaded.
        if (value !in DiaryIcons.weatherRange.value) return
        val selectedDiary = viewModel.diaryLiveData.value ?: return
        // savedState is only written when the value actually changes.
        if (value != selectedDiary.weatherId) {
            // copy keeps every other field: value 2 on a diary with weather 1 stores that same
            // diary with weather 2.
            val newDiary = selectedDiary.copy(weatherId = value)
            viewModel.savedState["diary"] = newDiary
        }
    }
}
