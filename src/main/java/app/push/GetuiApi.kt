/*
 * Retrofit API that posts a push client ID as form field getui_cid and returns the JSON response
 * body.
 */
package app.push

import app.net.api.ApiResponseHandler
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GetuiApi {

    @POST("/login/syncgetuicid")
    @FormUrlEncoded
    suspend fun syncGetuiCid(@Field("getui_cid") cid: String): ApiResponseHandler.JsonBody
}
