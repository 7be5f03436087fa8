/*
 * Builds the DiaryApi implementation once, on first access to api, from the shared ApiClient HTTP
 * client and a Gson converter; Kotlin's default lazy synchronizes that first build.
 */
package app.diary.dialog

import app.net.api.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DiaryApiProvider {
    val api: DiaryApi by lazy {
        val client = ApiClient.client
        Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl("https://api.diary.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(DiaryApi::class.java)
    }
}
