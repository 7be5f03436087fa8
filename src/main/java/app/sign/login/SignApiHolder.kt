/*
 * Builds the SignApi Retrofit service once, on first access to api, reusing ApiClient's HTTP
 * client and a Gson converter; all the view models here share this instance.
 */
package app.sign.login

import app.net.api.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object SignApiHolder {
    /**
     * Gets the Api service object for signing requests.
     */
    val api: SignApi by lazy {
        val client = ApiClient.client
        Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl("https://backend.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(SignApi::class.java)
    }
}
