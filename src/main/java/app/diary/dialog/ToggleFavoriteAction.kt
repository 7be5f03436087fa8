/*
 * Flips the favourite state of the current diary once the view model has refreshed at least once.
 * It calls collectDiary with 2 when the diary is already a favourite and with 1 otherwise.
 */
package app.diary.dialog

import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ToggleFavoriteAction(private val viewModel: ReadingViewModel) {
    suspend operator fun invoke() {
        if (viewModel.refreshCount < 1) {
            return
        }
        val diary = viewModel.getCurrentDiary()
        // The state is read before the request, so the flip below uses the state that was sent.
        val isFavor = diary.isFavor
        val success = try {
            val response = withContext(Dispatchers.IO) {
                if (isFavor) DiaryApiProvider.api.collectDiary(viewModel.diaryId, 2)
                else DiaryApiProvider.api.collectDiary(viewModel.diaryId, 1)
            }
            response!!.runPreProcessors()
            response.isSuccess()
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }
        if (success) {
            // The diary object is changed in place and then saved back, so the view model holds
            // the new state.
            diary.isFavor = !isFavor
            viewModel.isFavor.value = diary.isFavor
            viewModel.saveCurrentDiary(diary)
        }
    }
}
