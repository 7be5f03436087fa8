/*
 * Builds the JournalApi once, on first access, with the shared ApiClient HTTP client and Gson
 * conversion. By default, lazy synchronizes this, so concurrent first calls share one instance.
 */
package app.journal.search.network

import app.net.api.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object JournalApiProvider {

    private val apiLazy = lazy {
        Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl("https://api.journal-service.example"))
            .client(ApiClient.client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(JournalApi::class.java)
    }

    fun getJournalApi() = apiLazy.value
}
