/*
 * Builds the Retrofit MessageApi with the shared ApiClient HTTP client and Gson conversion.
 * MessageViewModel passes this object to lazy, so it runs once per view model.
 */
package app.message.viewmodel

import app.net.api.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceProvider : () -> MessageViewModel.MessageApi {
    override fun invoke(): MessageViewModel.MessageApi {
        val client = ApiClient.client
        return Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl("https://api.service.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(MessageViewModel.MessageApi::class.java)
    }
}
