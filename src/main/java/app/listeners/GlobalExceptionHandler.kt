/*
 * Logs each throwable passed to it and reports it to analytics. A repeat with the same hash code
 * inside 1.5 seconds of the last report is dropped.
 */
package app.listeners

import app.log.Logger
import com.umeng.analytics.MobclickAgent
import xxx.imrock.dw.app.DwApplication

object GlobalExceptionHandler {
    private var lastErrorHash: Int? = null
    private var lastErrorTime: Long = 0

    /**
     * Synchronized so the check and the update of the last hash and time are not interleaved by
     * concurrent callers.
     */
    @Synchronized
    fun handleException(e: Throwable, from: String) {
        val now = System.currentTimeMillis()
        val hash = e.hashCode()
        val delta = now - lastErrorTime
        val lastHash = lastErrorHash
        // The same exception reported again within 1.5 s is ignored
        if (lastHash != null && hash == lastHash && delta < 1500) return
        Logger.logError(e, "Exception globally handled from $from:")
        // The time and hash update only when a report goes through, so the window counts from the
        // last report. Reports at 0 ms, a repeat at 1000 ms is skipped, and one at 2000 ms goes
        // through.
        lastErrorTime = now
        lastErrorHash = hash
        MobclickAgent.reportError(DwApplication.appContext(), e)
    }
}
