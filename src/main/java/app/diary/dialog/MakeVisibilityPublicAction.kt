/*
 * Publishes the current diary only after the view model has refreshed at least once and only if
 * the diary is the user's own and not yet public. The request runs on the IO dispatcher. On
 * success the isPublic flag, the saved diary and the shown diary are all updated. On failure the
 * error is only logged.
 */
package app.diary.dialog

import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MakeVisibilityPublicAction(private val viewModel: ReadingViewModel) {

    suspend operator fun invoke() {
        if (viewModel.refreshCount < 1) return

        val diary = viewModel.getCurrentDiary()
        if (!diary.isMine || diary.isPublic) return // 不是自己的日记,无权修改或者是已经公开了的

        val success = try {
            val response = withContext(Dispatchers.IO) {
                DiaryApiProvider.api.changePublishState(viewModel.diaryId, 2)
            }
            response!!.runPreProcessors()
            response.isSuccess()
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }
        if (success) {
            viewModel.isPublic.value = true
            // 设置为公开, 相关的信息不需要更新了
            val newDiary = diary.copy(isPublic = true)
            // A copy with isPublic set is saved, so later checks above return early, and shown.
            viewModel.saveCurrentDiary(newDiary)
            viewModel.mutableDiary.value = newDiary
        }
    }
}
