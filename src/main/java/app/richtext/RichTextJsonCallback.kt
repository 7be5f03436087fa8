/*
 * Completes a suspended coroutine with the RichText parsed by Gson from a JSON string delivered
 * through a WebView ValueCallback.
 */
package app.richtext

import android.webkit.ValueCallback
import app.log.Logger
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import xxx.imrock.libs.peacock.RichTextView
import xxx.imrock.libs.peacock.RichTextView.RichText
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RichTextJsonCallback(val continuation: CancellableContinuation<RichText>, val richTextView: RichTextView) :
        ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        try {
            // Malformed JSON is logged and replaced by an empty RichText, so a parse error still
            // resumes normally.
            val richText = try {
                Gson().fromJson(value, RichText::class.java)
            } catch (e: Throwable) {
                Logger.logThrowable(e)
                RichText()
            }
            // JSON text "null" parses to null and resumes with an empty RichText.
            continuation.resume(richText ?: RichText())
        } catch (e: Throwable) {
            // A failure while resuming is logged and then forwarded through resumeWithException.
            Logger.logThrowable(e)
            continuation.resumeWithException(e)
        }
    }
}
