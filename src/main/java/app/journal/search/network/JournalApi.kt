/*
 * Declares the journal service's HTTP endpoints as Retrofit suspend functions. POST calls send
 * form-encoded fields, and GET calls send query parameters. Every call returns the raw
 * ApiResponseHandler.JsonBody, so checking status and parsing are left to the caller.
 */
package app.journal.search.network

import app.net.api.ApiResponseHandler
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JournalApi {

    @FormUrlEncoded
    @POST("/journal/join")
    suspend fun joinJournal(
        @Field("journal_code") journalCode: String,
        @Field("member_name") memberName: String
    ): ApiResponseHandler.JsonBody

    @FormUrlEncoded
    @POST("/journal/quit")
    suspend fun quitJournal(@Field("journal_code") journalCode: String): ApiResponseHandler.JsonBody

    /**
     * The creator's member name is sent along with the journal name and the numeric cover type.
     */
    @FormUrlEncoded
    @POST("/journal/create")
    suspend fun createJournal(
        @Field("journal_name") journalName: String,
        @Field("cover_type") coverType: Int,
        @Field("member_name") memberName: String
    ): ApiResponseHandler.JsonBody

    /**
     * Changes one attribute per call, named by key, with both key and value sent as strings.
     */
    @FormUrlEncoded
    @POST("/journal/modify")
    suspend fun modifyJournal(
        @Field("journal_code") journalCode: String,
        @Field("key") key: String,
        @Field("value") value: String
    ): ApiResponseHandler.JsonBody

    @GET("/journal/view")
    suspend fun viewJournal(@Query("journal_code") journalCode: String): ApiResponseHandler.JsonBody

    @GET("/journal/search")
    suspend fun searchJournal(@Query("invite_code") inviteCode: String): ApiResponseHandler.JsonBody

    /**
     * Lists one page of a journal's diaries. Type, page and date are passed through unchanged as
     * query parameters.
     */
    @GET("/diary/listbyjournal")
    suspend fun listDiaryByJournal(
        @Query("type") type: Int, @Query("page") page: Int,
        @Query("date") date: String,
        @Query("journal_code") journalCode: String
    ): ApiResponseHandler.JsonBody

    @GET("/diary/calendardatalist")
    suspend fun getCalendarData(
        @Query("journal_code") journalCode: String,
        @Query("month") month: String
    ): ApiResponseHandler.JsonBody

    /**
     * Sends the same two fields as joinJournal, but to a different endpoint.
     */
    @FormUrlEncoded
    @POST("/journal/changenickname")
    suspend fun changeNickname(
        @Field("journal_code") journalCode: String,
        @Field("member_name") memberName: String
    ): ApiResponseHandler.JsonBody


}
