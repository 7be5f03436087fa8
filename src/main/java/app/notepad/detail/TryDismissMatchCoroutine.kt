package app.notepad.detail

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xxx.imrock.dw.app.notepad.MatchDismissFragment

class TryDismissMatchCoroutine(
    private val fragment: MatchDismissFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The pre-processors run before isSuccess. Anything thrown there or by the request is logged and
        // counts as not dismissed, so the screen stays open.
        val isDismissSuccess = try {
            withContext(Dispatchers.IO) {
                DismissMatchRequestCoroutine(fragment).invoke()
            }.apply { runPreProcessors() }.isSuccess()
        } catch (t: Throwable) {
            Logger.logThrowable(t)
            false
        }
        if (isDismissSuccess) {
            // Ask the previous screen to reload before leaving this one
            fragment.setFragmentResult("refresh", bundleOf("refresh" to true))
            fragment.navController.navigateUp()
        }
    }
}
