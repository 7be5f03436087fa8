/*
 * Builds one shared OkHttp client and creates Retrofit services that all use it. Each request
 * first passes through HeaderInterceptor, which reads the mutable headerFactor to add device,
 * language, token and signature headers. It then passes through a body-level logger that hides the
 * ssid header. headerFactor and sessionId hold session state in memory. clearSession wipes the
 * stored session in shared preferences and resets those values, so later requests carry no token
 * or signing key.
 */
package app.net.api

import android.content.Context
import android.os.Build
import androidx.core.content.edit
import app.log.Logger
import java.io.IOException
import java.net.URLDecoder
import java.util.TreeMap
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    //#################################### OkHttp ####################################//

    val client: OkHttpClient by lazy(clientInitializer)

    /**
     * A getter with no backing field, so the lazy delegate above can read it during object
     * initialisation even though it is declared later. Each read returns a fresh lambda, but lazy
     * invokes it only once.
     */
    private val clientInitializer: () -> OkHttpClient
        get() = {
            OkHttpClient.Builder()
                    .let {
                        // Added first, so the logging interceptor after it logs the request with
                        // the headers and signature already attached.
                        it.addInterceptor(HeaderInterceptor())
                        it.addInterceptor(HttpLoggingInterceptor(HttpLogger).apply {
                            level = HttpLoggingInterceptor.Level.BODY
                            // 登录令牌不写入日志
                            redactHeader("ssid")
                        })
                        it.build()
                    }
        }

    //#################################### Retrofit ####################################//

    /**
     * The server's address: the system property dw.server when set, else the address each caller
     * names.
     */
    var serverUrl: String? = System.getProperty("dw.server")

    /**
     * With dw.server unset, baseUrl(x) returns x; once serverUrl is set, every caller gets
     * serverUrl instead, whatever it names.
     */
    fun baseUrl(named: String): String = serverUrl ?: named

    /**
     * Builds a new Retrofit instance on every call, so only the OkHttp client and its interceptors
     * are shared between services. Retrofit's builder rejects a base URL whose path does not end
     * in a slash.
     */
    fun <T> create(baseUrl: String, service: Class<T>): T = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(service)

    // 拦截器
    class HeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val realChain = chain as RealInterceptorChain
            val originRequest = realChain.request()
            // header() replaces any User-Agent already on the request, while each addHeader()
            // appends. A request that already carries one of the other names therefore sends both
            // values.
            val newRequest = originRequest.newBuilder()
                    .header("User-Agent", headerFactor.userAgentStr)
                    .addHeader("version", headerFactor.appVersionCode)
                    .addHeader("platform", headerFactor.platformType)
                    .addHeader("lang", headerFactor.userLanguage)
                    .addHeader("udid", headerFactor.userDeviceId)
                    .addHeader("ssid", headerFactor.accountToken)
                    .let {
                        // 签名: 请求参数加 ts 按键排序拼接，再加签名密钥取 MD5
                        val timeStamp = (System.currentTimeMillis() / 1000).toString()
                        // The same ts value is sent in this header and is folded into the signed
                        // string below.
                        it.addHeader("ts", timeStamp)
                        // Only a POST body or a GET query string is signed. For other methods, or
                        // a POST body whose writeTo throws, the text is empty and just ts is
                        // signed.
                        val joinedQuery = originRequest.run {
                            when (method) {
                                "POST" -> {
                                    try {
                                        with(body) {
                                            val buffer = Buffer()
                                            this?.writeTo(buffer)
                                            buffer.readUtf8()
                                        }
                                    } catch (e: IOException) {
                                        Logger.logThrowable(e)
                                        ""
                                    }
                                }
                                "GET" -> {
                                    url.query ?: ""
                                }
                                else -> {
                                    ""
                                }
                            }
                        }.split(Regex("&"))
                                .filter { item -> item.isNotEmpty() }
                                .map { s -> s.split(Regex("=")) }
                                .filter { it.size == 2 }
                                .associateByTo(TreeMap(),
                                        { it[0] },
                                        { it[1] })
                                .also { it["ts"] = timeStamp }
                                .let { map ->
                                    map.toList()
                                            .joinToString(
                                                    separator = "&",
                                                    transform = { item -> item.first + "=" + item.second })
                                }

                        // Example: body b=2&a=1 with ts 100 gives the TreeMap {a=1, b=2, ts=100}
                        // and the string a=1&b=2&ts=100. Pieces without exactly one '=', such as
                        // a=1=2, are dropped. A repeated key keeps its last value, and a ts
                        // parameter in the body is replaced. Decoding happens after joining, so an
                        // encoded %26 inside a value becomes & in the signed text.
                        val decoded = URLDecoder.decode(joinedQuery, Charsets.UTF_8.name())
                        // The signing key is appended directly after the decoded query, with no
                        // separator.
                        val sortedQuery = "$decoded${headerFactor.signatureKey}"

                        // Lowercase hex of the MD5 digest of that UTF-8 text, always 32
                        // characters.
                        it.addHeader("signature", sortedQuery.encodeUtf8().md5().hex())
                    }
                    .build()
            // Only the rebuilt request is forwarded down the chain.
            return realChain.proceed(newRequest)
        }
    }

    //#################################### Header工厂 ####################################//

    val headerFactor: HeaderFactor by lazy(headerFactorInitializer)

    private val headerFactorInitializer: () -> HeaderFactor
        get() = { HeaderFactor() }

    /**
     * Holds header values used by every request. The user agent, version and platform are fixed at
     * construction. The var fields start empty and are changed in place, as clearSession does, so
     * later requests pick up new values without rebuilding the client.
     */
    data class HeaderFactor(val userAgentStr: String = javaClass.run {
        var uaTemp = ""
        try { // just get system useragent firstly
            val agent: String? = System.getProperty("http.agent")
            uaTemp = if (agent == null || agent.isBlank()) "" else agent
        } catch (e: Exception) { // log and fall back to the default useragent
            Logger.logThrowable(e)
        }
        if (uaTemp.isBlank()) { // use default useragent
            // Example result: okhttp/4.9.1 (Brand-X; Model-Y) Android/30, built from the device's
            // Build fields.
            uaTemp = StringBuilder("okhttp/4.9.1")
                    .append(" (Brand-${Build.BRAND};")
                    .append(" Model-${Build.MODEL})")
                    .append(" Android/${Build.VERSION.SDK_INT}")
                    .toString()
        }
        // 转义不安全字符
        val sb = StringBuffer()
        val u = uaTemp
        val length = u.length
        var index = 0
        while (index < length) {
            val c = u[index]
            index += 1
            when {
                c.toInt() <= 0x1f && c != '\t' || c.toInt() >= 0x7f -> {
                    sb.append(String.format("\\u%04x", c.toInt()))
                }
                else -> sb.append(c)
            }
        }
        sb.toString()
    },
                             val appVersionCode: String = AppVersion.code.toString(),
                             val platformType: String = HeaderFactor.PlatformType.ANDROID.code.toString(),
                             //适用于主要投入的平台终端；1-Android；2-IOS
                             var userDeviceId: String = "",
                             var userLanguage: String = "",
                             var accountToken: String = "",
                             var signatureKey: String = "") {
        // code is the number sent in the platform header.
        enum class PlatformType(val code: Int) {
            ANDROID(1),
            IOS(2)
        }
    }

    // area 私有字段，通过 ApiClient.XXX 调用的方法

    private const val sessionLangKey = "lang"
    /**
     * These keys are cleared by clearSession; the lang key is reset to zh_cn rather than removed.
     */
    private const val sessionSsidKey = "ssid"
    private const val sessionUsidKey = "usid"
    private const val sessionAcidKey = "acid"

    /**
     * Kept in memory only; clearSession resets it, but nothing here writes it to preferences.
     */
    var sessionId = ""

    /**
     * Commits synchronously, so the stored session is gone before the method returns. It then
     * mirrors the reset in memory: language back to zh_cn, and an empty token and signing key for
     * later signatures.
     */
    fun clearSession(context: Context) {
        context.applicationContext.getSharedPreferences("dangerous", Context.MODE_PRIVATE)?.run {
            edit(commit = true) {
                putString(sessionLangKey, "zh_cn")
                remove(sessionSsidKey)
                remove(sessionUsidKey)
                remove(sessionAcidKey)
            }
        }
        headerFactor.apply {
            userLanguage = "zh_cn"
            accountToken = ""
            signatureKey = ""
        }
        sessionId = ""
    }

    // endarea
}
