package app.richtext

import android.webkit.ValueCallback
import app.log.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BoolJsCallbackB<T>(val continuation: CancellableContinuation<T?>) :
        ValueCallback<T?> {
    override fun onReceiveValue(value: T?) {
        value as String
        try {
            // Only "true", ignoring case, resumes with true; any other text, such as "null" or
            // "1", resumes with false.
            continuation.resume(value.toBoolean() as T)
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            continuation.resumeWithException(e)
        }
    }
}
