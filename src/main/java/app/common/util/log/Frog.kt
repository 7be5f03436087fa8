package app.common.util.log

import app.log.Logger

/**
 * The log calls of the alog and peacock libraries, written through the app log.
 */
object Frog {
    fun info(message: String) = Logger.info(message)

    fun error(t: Throwable) = Logger.logThrowable(t)
}
