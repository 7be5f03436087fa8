/*
 * Robolectric tests of the request and response rules in ApiClient and ApiResponseHandler. They
 * cover how HeaderInterceptor signs a form post, when a response envelope yields its data, and
 * what NetworkInitializer sets up on a first start. The signing test never reaches a network: a
 * second interceptor records the request and answers 200 itself.
 */
package app.net.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.net.api.ApiResponseHandler.JsonBody
import app.net.api.ApiResponseHandler.Result
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xxx.imrock.dw.network.NetworkInitializer

@RunWith(RobolectricTestRunner::class)
class ApiRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("dangerous", Context.MODE_PRIVATE)

    @Test
    fun signatureIsMd5OfTheSortedDecodedParametersWithTsAndTheKey() {
        ApiClient.headerFactor.signatureKey = "key"
        var sent: Request? = null
        // Interceptors run in the order added, so the recorder sees the request after
        // HeaderInterceptor has set ts and signature.
        OkHttpClient.Builder().addInterceptor(ApiClient.HeaderInterceptor()).addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build().newCall(Request.Builder().url("http://127.0.0.1/x")
            .post(FormBody.Builder().add("b", "2").add("a", "中 文").build()).build()).execute()
        val ts = sent!!.header("ts")
        // Worked case: fields b=2 and a=中 文 are sorted to a then b and kept in decoded form. They
        // are joined with &, then &ts= and the key follow with no separator, and the MD5 hex of
        // that string is the signature.
        assertEquals("a=中 文&b=2&ts=${ts}key".encodeUtf8().md5().hex(), sent!!.header("signature"))
    }

    @Test
    fun envelopeGivesDataOnlyForCode10000WithData() {
        val gson = Gson()
        fun body(json: String) = gson.fromJson(json, JsonBody::class.java)
        assertEquals(1, body("""{"code":10000,"msg":"","data":{"n":1}}""").parseData<JsonObject>(gson).getOrThrow()["n"].asInt)
        // A code other than 10000 is a Failure even with a data object, and its msg stays readable
        // through getMessage.
        val falseCode = body("""{"code":20005,"msg":"手机号或密码错误","data":{}}""")
        assertTrue(falseCode.parseData<JsonObject>(gson) is Result.Failure)
        assertEquals("手机号或密码错误", falseCode.getMessage())
        // Code 10000 alone is not enough: without a data field the result is still a Failure.
        assertTrue(body("""{"code":10000,"msg":""}""").parseData<JsonObject>(gson) is Result.Failure)
    }

    @Test
    fun aFirstStartGetsADeviceIdAndTheDefaultLanguage() {
        NetworkInitializer().create(context)
        assertEquals("zh_cn", ApiClient.headerFactor.userLanguage)
        // The stored udid must be exactly 32 lowercase hex digits.
        assertTrue(prefs.getString("udid", "")!!.matches(Regex("[0-9a-f]{32}")))
    }
}
