/*
 * Holds the password-reset form: the phone number arrives through the saved state, and the SMS
 * code and new password typed by the user are mirrored into it. sendSmsCodeForPwReset asks the
 * server for a code, then submitToResetPassword sends the code with the hashed password. Both
 * return false without any request when a required value is blank, and return false after logging
 * on any thrown error.
 */
package app.sign.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.encodeUtf8

class ResetPasswordViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Null when the key is missing from the saved state, which makes both request methods return
     * false at once.
     */
    val callingCode = savedStateHandle.get<String>("callingCode")
    val mobileNumber = savedStateHandle.get<String>("mobileNumber")
    var smsCode = ""
        set(value) {
            field = value
            // The key must match the one getSmsCodeInput reads, since submitToResetPassword takes
            // its value from the saved state, not from this field.
            savedStateHandle.set("smscode", value)
        }
    var password = ""
        set(value) {
            field = value
            savedStateHandle.set("password", value)
        }

    /**
     * Sends a sms code provided by the Api service for resetting
     * password to the user's telephone number.
     */
    suspend fun sendSmsCodeForPwReset(): Boolean {
        // pre-assertions - callingCode must not be empty, mobileNumber either.
        if (callingCode.isNullOrBlank() || mobileNumber.isNullOrBlank()) return false
        return try {
            withContext(Dispatchers.IO) {
                // sms type 2 requests a code for password reset
                SignApiHolder.api.sendSms(
                    callingCode,
                    mobileNumber,
                    2
                )
            }.apply {
                // Runs on the response before success is read; anything it throws ends in the
                // catch below and gives false.
                runPreProcessors()
            }.isSuccess()
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            false
        }
    }

    /**
     * Submit reset password data to the server API.
     */
    suspend fun submitToResetPassword(): Boolean {
        // pre-assertions - callingCode must not be empty, mobileNumber either,
        // sms code and password must not be empty either.
        if (callingCode.isNullOrBlank()
            || mobileNumber.isNullOrBlank()
            || getSmsCodeInput().isBlank()
            || getPasswordInput().isBlank()) {
            // E.g. a code of "  " is blank, so no request is made and the caller stays on the
            // screen.
            return false
        }
        return try {
            withContext(Dispatchers.IO) {
                // Read again inside the IO block, so the value sent is what the saved state holds
                // at this moment.
                val smsCodeToSend = getSmsCodeInput()
                // the server expects the hex MD5 of the password
                val md5PasswordToSend = getPasswordInput().encodeUtf8().md5().hex()
                SignApiHolder.api.recoverPassword(
                    callingCode,
                    mobileNumber,
                    smsCodeToSend,
                    md5PasswordToSend
                )
            }.apply {
                runPreProcessors()
            }.isSuccess()
        } catch (e: Throwable) {
            Logger.logThrowable(e)
            false
        }
    }

    /**
     * Gives an empty string when nothing was ever set, which the blank checks treat as missing
     * input.
     */
    fun getSmsCodeInput() = savedStateHandle.get<String>("smscode") ?: ""

    fun getPasswordInput() = savedStateHandle.get<String>("password") ?: ""
}
