/*
 * Declares the suspending GET call that fetches diaries for a date, optionally bounded by a first
 * or last diary code.
 */
package app.world.diaries

import app.net.api.ApiResponseHandler.JsonBody
import retrofit2.http.GET
import retrofit2.http.Query

interface DiariesApi {
    @GET("/diary/listbyworld")
    suspend fun fetchDiariesByWorld(
        @Query("date") date: String,
        @Query("first_diary_code") firstDiaryCode: String? = null,
        @Query("last_diary_code") lastDiaryCode: String? = null
    ): JsonBody
}
