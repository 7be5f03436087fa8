/*
 * Builds a single JournalApi on first use, from a Retrofit instance that uses the shared ApiClient
 * HTTP client and Gson conversion. getApi returns that same instance on every call.
 */
package app.journal.api

import app.net.api.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object JournalApiProvider {

    /**
     * lazy in its default synchronized mode runs ApiFactory at most once, even when several
     * threads call getApi for the first time.
     */
    private val api: Lazy<JournalApi> = lazy(ApiFactory)
    fun getApi() = api.value

    private object ApiFactory : () -> JournalApi {
        override fun invoke(): JournalApi {
            val client = ApiClient.client
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiClient.baseUrl("https://api.journal.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
            return retrofit.create(JournalApi::class.java)
        }
    }

}
