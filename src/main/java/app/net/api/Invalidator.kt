/*
 * Turns a no-session or ended-session answer into a reset of the app. process returns true for
 * those codes even when the reset is skipped, and false at once for any other code.
 */
package app.net.api

import android.content.Intent
import xxx.imrock.dw.app.DwApplication

/**
 * The processor of the "Invalidator" section: an answer telling that the request had no session or
 * an ended one clears the stored session as logout does and starts the app's screens anew, which
 * land on sign-in; the answer's data is not read.
 */
object Invalidator : ApiResponseHandler.Processor {

    /** The server's codes for no session and for an ended one. */
    private val sessionCodes = setOf(40001, 40002)

    override fun process(body: ApiResponseHandler.JsonBody): Boolean {
        if (body.getCode() !in sessionCodes) return false
        // Only the first such answer acts: the cleared headers make the later ones carry no session.
        if (ApiClient.headerFactor.accountToken.isNotEmpty()) {
            val context = DwApplication.appContext()
            ApiClient.clearSession(context)
            // The application context is not an activity, so NEW_TASK is needed to start one, and
            // CLEAR_TASK drops the screens already open. The !! expects the app's own launch
            // intent to exist.
            context.startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName)!!
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        return true
    }
}
