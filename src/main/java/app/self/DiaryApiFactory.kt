/*
 * Builds the DiaryApi Retrofit service on the shared ApiClient HTTP client with Gson conversion,
 * and keeps one factory instance for DiaryApiHolder's lazy creation.
 */
package app.self

import app.net.api.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DiaryApiFactory : () -> DiaryApi {

    override fun invoke(): DiaryApi {
        val client = ApiClient.client

        return Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl("https://api.notes.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(DiaryApi::class.java)
    }

    companion object {

        val instance = DiaryApiFactory()
    }
}
