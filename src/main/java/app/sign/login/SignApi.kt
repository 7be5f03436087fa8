/*
 * Declares the sign-in server's endpoints as Retrofit suspend methods: registering, requesting an
 * SMS code, logging in by SMS code or password, resetting the password and listing countries.
 * Every POST sends form-encoded fields, and the phone number always goes as country_code plus
 * telephone. Each call returns the raw JsonBody; the callers check isSuccess on it, and the
 * country list is parsed by the caller with parseData into NationBlocksWrapper. SignApiHolder
 * builds the only instance used here.
 */
package app.sign.login

import app.net.api.ApiResponseHandler
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface SignApi {
    /**
     * Register with mobile number and password.
     *
     * @param [callingCode] The calling code of country.
     * @param [mobileNumber] The telephone number.
     * @param [smsCode] The sms code sent previously.
     * @param [password] The password you set.
     */
    @FormUrlEncoded
    @POST("/login/register")
    suspend fun register(
        @Field("country_code") callingCode: String,
        @Field("telephone") mobileNumber: String,
        @Field("sms_code") smsCode: String,
        @Field("passwd") password: String
    ): ApiResponseHandler.JsonBody

    /**
     * Request to receive an SMS.
     *
     * @param [callingCode] The calling code of country.
     * @param [mobileNumber] The telephone number.
     * @param [type] The type of sms, 2 to reset password.
     */
    @FormUrlEncoded
    @POST("/login/sendsms")
    suspend fun sendSms(
        @Field("country_code") callingCode: String,
        @Field("telephone") mobileNumber: String,
        @Field("type") type: Int
    ): ApiResponseHandler.JsonBody

    /**
     * Login with telephone number and sms code.
     *
     * @param [callingCode] The calling code of country.
     * @param [mobileNumber] The telephone number.
     * @param [smsCode] The sms code sent previously.
     */
    @FormUrlEncoded
    @POST("/login/loginbysms")
    suspend fun loginBySms(
        @Field("country_code") callingCode: String,
        @Field("telephone") mobileNumber: String,
        @Field("sms_code") smsCode: String
    ): ApiResponseHandler.JsonBody

    /**
     * Login with telephone number and password.
     *
     * @param [callingCode] The calling code of country.
     * @param [mobileNumber] The telephone number.
     * @param [password] The password.
     */
    @FormUrlEncoded
    @POST("/login/loginbypassword")
    suspend fun loginByPassword(
        @Field("country_code") callingCode: String,
        @Field("telephone") mobileNumber: String,
        @Field("passwd") password: String
    ): ApiResponseHandler.JsonBody

    /**
     * Reset password.
     *
     * @param [callingCode] The calling code of country.
     * @param [mobileNumber] The telephone number.
     * @param [smsCode] The sms code sent previously.
     * @param [password] The password you set.
     */
    @FormUrlEncoded
    @POST("/login/recoverpasswd")
    suspend fun recoverPassword(
        @Field("country_code") callingCode: String,
        @Field("telephone") mobileNumber: String,
        @Field("sms_code") smsCode: String,
        @Field("passwd") password: String
    ): ApiResponseHandler.JsonBody

    /**
     * Get supported nations in JSON format.
     */
    @GET("/login/countrylist")
    suspend fun getCountryList(): ApiResponseHandler.JsonBody
}
