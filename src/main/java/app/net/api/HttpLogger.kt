/*
 * Each line the interceptor produces becomes one Logger.debug call, always at debug level.
 */
package app.net.api

import app.log.Logger
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes the lines of ApiClient's logging interceptor to the app log.
 */
object HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger.debug(message)
    }
}
