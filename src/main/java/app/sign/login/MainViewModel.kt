/*
 * Drives phone-based sign-in: password login, registration, the SMS code request and SMS login.
 * Each one reads its inputs from the SavedStateHandle, calls the sign API on the IO dispatcher and
 * returns whether the response succeeded. Successful login and registration responses pass through
 * saveLoginInfo, which copies the session values into ApiClient and shared preferences. The SMS
 * request instead publishes a flag through loginResultData.
 */
package app.sign.login

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.log.Logger
import app.net.api.ApiClient
import app.net.api.ApiResponseHandler.JsonBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encodeUtf8

class MainViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Falls back to "86" when no calling code was saved; the mobile number and SMS code fall back
     * to an empty string.
     */
    fun getCallingCode() = savedStateHandle.get<String>("callingCode") ?: "86"

    fun getMobileNumber() = savedStateHandle.get<String>("mobileNumber") ?: ""

    fun getSmsCode() = savedStateHandle.get<String>("smscode") ?: ""

    @JvmField
    var callingCode: String = "86"

    @JvmField
    var mobileNumber: String = ""

    @JvmField
    var smsCode: String = ""

    /**
     * Written only by sendMeSmsCode, and always on the main thread.
     */
    private val loginResult = MutableLiveData<Boolean>()
    val loginResultData: LiveData<Boolean> = loginResult

    /**
     * Passwords
     */
    @JvmField
    var password = ""
    @JvmField
    var confirmPassword = ""

    /**
     * Performs a login attempt with a password
     */
    suspend fun passwordLogin(context: Context): Boolean = try {

        // The network call runs on the IO dispatcher, while the response handling in also runs
        // back in the caller's context.
        withContext(Dispatchers.IO) {

            // The password is sent as the hex MD5 of its UTF-8 bytes
            val encryptedPassword = (savedStateHandle.get<String>("lPassword") ?: "").encodeUtf8().md5().hex()

            SignApiHolder.api.loginByPassword(
                getCallingCode(),
                getMobileNumber(),
                encryptedPassword
            )
        }.also { response ->
            response.runPreProcessors()
            // Saving happens after runPreProcessors and before isSuccess is returned, so a caller
            // that gets true finds the credentials already stored.
            this@MainViewModel.saveLoginInfo(response, context)
        }.isSuccess()


    } catch (t: Throwable) {
        // Any throwable from hashing, the request or JSON access is logged and reported as false
        // rather than rethrown.
        Logger.logThrowable(t)
        false
    }

    /**
     * Register
     */
    suspend fun register(context: Context): Boolean = try {

        withContext(Dispatchers.IO) {
            // Registration reads "rPassword", while password login reads "lPassword".
            val encryptedPassword = (savedStateHandle.get<String>("rPassword") ?: "").encodeUtf8().md5().hex()
            SignApiHolder.api.register(getCallingCode(), getMobileNumber(), getSmsCode(), encryptedPassword)
        }.also {
            it.runPreProcessors()
            this@MainViewModel.saveLoginInfo(it, context)
        }.isSuccess()

    } catch (t: Throwable) {
        Logger.logThrowable(t)
        false
    }

    /**
     * 发送验证码; 成功时把 login_status == 2 写入 loginResult
     */
    suspend fun sendMeSmsCode(): Boolean = try {

        withContext(Dispatchers.IO) {
            SignApiHolder.api.sendSms(getCallingCode(), getMobileNumber(), 1)
        }.also { response ->
            response.runPreProcessors()
            if (response.isSuccess()) {
                // LiveData.value may only be set on the main thread, hence the switch.
                withContext(Dispatchers.Main) {
                    // True only when the data is an object whose login_status is 2. Missing data
                    // or a missing field gives false, and data that is not an object throws into
                    // the catch, leaving loginResult unchanged.
                    loginResult.value = response.getData()?.asJsonObject?.get("login_status")?.asInt == 2
                }
            }
        }.isSuccess()

    } catch (t: Throwable) {
        Logger.logThrowable(t)
        false
    }

    /**
     * SMS Code Login
     */
    suspend fun smsCodeLogin(context: Context): Boolean = try {
        withContext(Dispatchers.IO) {
            SignApiHolder.api.loginBySms(getCallingCode(), getMobileNumber(), getSmsCode())
        }.also {
            it.runPreProcessors()
            this@MainViewModel.saveLoginInfo(it, context)
        }.isSuccess()
    } catch (t: Throwable) {
        Logger.logThrowable(t)
        false
    }

    /**
     * Saves login credentials to the API client and the shared preferences
     */
    private fun MainViewModel.saveLoginInfo(response: JsonBody, context: Context) {
        if (response.isSuccess()) {
            // Without a login_user object nothing is saved, yet the caller still gets true from
            // isSuccess.
            response.getData()?.asJsonObject?.get("login_user")?.asJsonObject?.let {

                // A missing field is stored as an empty string.
                val ssid = it["ssid"]?.asString ?: ""
                val usid = it["user_id"]?.asString ?: ""
                val acid = it["account_code"]?.asString ?: ""

                ApiClient.headerFactor.accountToken = ssid
                ApiClient.headerFactor.signatureKey = usid
                ApiClient.sessionId = acid

                context.applicationContext.getSharedPreferences("dangerous", Context.MODE_PRIVATE)?.run {
                    edit().let { editor: SharedPreferences.Editor ->
                        editor.putString("ssid", ssid)
                        editor.putString("usid", usid)
                        editor.putString("acid", acid)
                        // apply queues the preference write asynchronously instead of blocking.
                        editor.apply()
                    }
                }
            }
        }
    }
}
