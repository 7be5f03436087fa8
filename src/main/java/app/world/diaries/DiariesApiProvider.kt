/*
 * Builds the diaries Retrofit service once, on first access, with Gson conversion and the shared
 * HTTP client, then reuses it.
 */
package app.world.diaries

import app.net.api.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DiariesApiProvider {
    val api: DiariesApi by lazy {
        Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl("https://api.service.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiClient.client)
            .build()
            .create(DiariesApi::class.java)
    }
}
