/*
 * Converts the string a ValueCallback receives into a Boolean and resumes the waiting coroutine's
 * continuation with that result.
 */
package app.richtext

import android.webkit.ValueCallback
import app.log.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UnderlineStateCallback(val continuation: CancellableContinuation<Boolean>) :
        ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        try {
            // Only "true", ignoring case, resumes with true; any other text, such as "null" or
            // "1", resumes with false.
            continuation.resume(value.toBoolean())
        } catch (e: Throwable) {
            // Anything thrown while resuming is logged, then passed on as the continuation's
            // failure.
            Logger.logThrowable(e)
            continuation.resumeWithException(e)
        }
    }
}
