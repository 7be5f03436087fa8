/*
 * Removes a comment through the diary API on the IO dispatcher, and lowers the view model's
 * comment count by one only when the response reports success.
 */
package app.diary.dialog

import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteCommentAction(private val viewModel: ReadingViewModel, private val commentId: String) {
    suspend operator fun invoke() {
        val success = try {
            val response = withContext(Dispatchers.IO) {
                DiaryApiProvider.api.removeMemo(commentId)
            }
            response!!.runPreProcessors()
            response.isSuccess()
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }
        if (success) {
            viewModel.updateCommentCount(-1)
        }
    }
}
