package app.diary.dialog

import app.log.Logger
import app.net.api.ApiResponseHandler
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.diary.ReportFragment

class ReportSendCoroutine(private val reportFragment: ReportFragment) {
    suspend fun run() {
        var success = false
        val content = reportFragment.binding.contentInput.text.toString()
        try {
            // The request runs on the IO dispatcher, and the rest resumes on the caller's context.
            val jsonBody = withContext(Dispatchers.IO) {
                ReportSendBodyCoroutine(reportFragment, content).run()
            }
            jsonBody.runPreProcessors()
            val isSuccess = jsonBody.isSuccess()
            jsonBody.getMessage()?.let {
                // The server message is shown only on failure and only when it is not blank.
                if(it.isNotBlank() && !isSuccess) {
                    Snackbar.make(reportFragment.binding.scrollView, it, Snackbar.LENGTH_SHORT).show()
                }
            }
            success = isSuccess
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }
        if(success) reportFragment.submitReport()
    }

    class ReportSendBodyCoroutine(private val reportFragment: ReportFragment, private val content: String) {
        suspend fun run(): ApiResponseHandler.JsonBody {
            // diaryId.value must hold a String; otherwise the cast throws, and the outer run()
            // logs it.
            val diaryId = reportFragment.diaryId.value as String
            return DiaryApiProvider.api.createReport(diaryId, content, 2)
        }
    }
}
