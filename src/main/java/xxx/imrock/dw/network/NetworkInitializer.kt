/*
 * Jetpack App Startup initializer, run after FrogInitializer, that reads stored device and account
 * values from private shared preferences and copies them into ApiClient's header settings. A blank
 * device id or language is replaced with a generated id or default and saved back. It then
 * registers Invalidator as the default-priority response processor and returns ApiResponseHandler
 * as the initialized object.
 */
package xxx.imrock.dw.network

import android.content.Context
import androidx.startup.Initializer
import app.log.Logger
import app.net.api.ApiClient
import app.net.api.ApiResponseHandler
import app.net.api.Invalidator
import okio.ByteString.Companion.encodeUtf8
import xxx.imrock.libs.alog.FrogInitializer
import java.util.UUID

class NetworkInitializer : Initializer<Any> {

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(FrogInitializer::class.java)

    override fun create(context: Context): Any {
        val sp = context.applicationContext.getSharedPreferences("dangerous", Context.MODE_PRIVATE)
        var udid = ""
        var lang = ""
        var ssid = ""
        var usid = ""

        // Values read before a failure are kept; a missing udid or lang still gets a default.
        try {
            udid = sp.getString("udid", "") ?: ""
            lang = sp.getString("lang", "") ?: ""
            ssid = sp.getString("ssid", "") ?: ""
            usid = sp.getString("usid", "") ?: ""
            // sessionId is set directly here and gets no default when blank.
            ApiClient.sessionId = sp.getString("acid", "") ?: ""
        } catch (e: Exception) {
            Logger.logThrowable(e)
        } finally {
            if (udid.isBlank()) {
                // A random UUID is hashed to a 32-character lowercase hex MD5 digest, so the
                // stored id always has a fixed length.
                udid = UUID.randomUUID().toString()
                udid = udid.encodeUtf8().md5().hex()
                sp.edit().putString("udid", udid).apply()
                Logger.info("initialized udid to: \"%s\"", udid)
            }

            if (lang.isBlank()) {
                lang = "zh_cn"
                sp.edit().putString("lang", lang).apply()
                Logger.info("initialized lang to: \"%s\"", lang)
            }
        }

        // These are assigned even when ssid or usid stayed empty.
        ApiClient.headerFactor.userDeviceId = udid
        ApiClient.headerFactor.userLanguage = lang
        ApiClient.headerFactor.accountToken = ssid
        ApiClient.headerFactor.signatureKey = usid

        // Indexed assignment replaces whatever processor already sits at the default priority.
        ApiResponseHandler.processors[ApiResponseHandler.Processor.DEFAULT_PRIORITY] = Invalidator
        return ApiResponseHandler
    }
}
