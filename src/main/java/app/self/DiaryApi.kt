/*
 * Retrofit interface for the diary backend, with suspend calls for journal filters, collected and
 * own diaries, suggestions, the user view, logout and a month calendar. Six calls return a
 * JsonBody, and the two suggestion calls return a GenericBody wrapping feedback record types.
 */
package app.self

import app.net.api.ApiResponseHandler
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import xxx.imrock.dw.app.self.FbRecordWrapper
import xxx.imrock.dw.app.self.FbRecordsWrapper

interface DiaryApi {

    @GET("/journal/filterlist")
    suspend fun getJournalFilterList(
    ): ApiResponseHandler.JsonBody

    @GET("/diary/listbycollect")
    suspend fun listCollectedDiaries(
        @Query("page") page: Int
    ): ApiResponseHandler.JsonBody

    @GET("/suggest/listbyself")
    suspend fun listSelfSuggests(
        @Query("first_code") firstCode: String
    ): ApiResponseHandler.GenericBody<FbRecordsWrapper>

    @FormUrlEncoded
    @POST("/suggest/create")
    suspend fun createSuggest(
        @Field("suggest_content") suggestContent: String
    ): ApiResponseHandler.GenericBody<FbRecordWrapper>

    /**
     * This call pages by first and last diary codes, while listCollectedDiaries pages by number.
     */
    @GET("/diary/listbyself")
    suspend fun listSelfDiaries(
        @Query("journal_code") journalCode: String,
        @Query("first_diary_code") firstDiaryCode: String,
        @Query("last_diary_code") lastDiaryCode: String,
        @Query("month") month: String
    ): ApiResponseHandler.JsonBody

    @GET("/user/view")
    suspend fun getUserView(
    ): ApiResponseHandler.JsonBody

    @POST("/login/logout")
    suspend fun logout(
    ): ApiResponseHandler.JsonBody

    @GET("/diary/monthcalendardatalist")
    suspend fun getMonthCalendar(
        @Query("journal_code") journalCode: String,
        @Query("year") year: String
    ): ApiResponseHandler.JsonBody
}
