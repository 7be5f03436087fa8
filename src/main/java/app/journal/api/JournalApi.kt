/*
 * Declares the suspend Retrofit endpoints for opening and viewing a person's journal, matching it
 * with other journals, listing diaries and fetching calendar data. JournalApiProvider builds the
 * implementation. Every call returns the raw ApiResponseHandler.JsonBody, so callers do the
 * parsing. POST calls send form-encoded fields, and GET calls send query parameters.
 */
package app.journal.api

import app.net.api.ApiResponseHandler
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JournalApi {
    
    /**
     * FormUrlEncoded is required here because Retrofit rejects Field parameters on a method
     * without it; each POST in this interface carries one or two fields.
     */
    @FormUrlEncoded
    @POST("/personjournal/open")
    suspend fun openJournal(
        @Field("journal_name") journalName: String
    ): ApiResponseHandler.JsonBody
    
    @GET("/personjournal/matchview")
    suspend fun matchView(
        @Query("target_journal_code") targetJournalCode: String
    ): ApiResponseHandler.JsonBody
    
    @GET("/personjournal/view")
    suspend fun viewJournal(): ApiResponseHandler.JsonBody
    
    @GET("/personjournal/requestview")
    suspend fun requestView(
        @Query("target_object_code") targetObjectCode: String
    ): ApiResponseHandler.JsonBody
    
    @GET("/diary/listbypersonjournal")
    suspend fun listDiariesByJournal(
        @Query("journal_code") journalCode: String,
        @Query("page") page: Int
    ): ApiResponseHandler.JsonBody
    
    /**
     * The type, page and date values are sent exactly as given, and nothing in this method checks
     * them.
     */
    @GET("/diary/listbypersonjournalmatch")
    suspend fun listDiariesByMatch(
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("date") date: String
    ): ApiResponseHandler.JsonBody
    
    @GET("/personjournal/canmatchlist")
    suspend fun canMatchList(
        @Query("page") page: Int
    ): ApiResponseHandler.JsonBody
    
    @FormUrlEncoded
    @POST("/personjournal/request")
    suspend fun requestJournal(
        @Field("target_journal_code") targetJournalCode: String
    ): ApiResponseHandler.JsonBody
    
    /**
     * targetState is sent as a plain integer field, and what each value means is decided by the
     * server.
     */
    @FormUrlEncoded
    @POST("/personjournal/dealrequeststate")
    suspend fun dealRequestState(
        @Field("target_request_code") targetRequestCode: String,
        @Field("target_state") targetState: Int
    ): ApiResponseHandler.JsonBody
    
    @FormUrlEncoded
    @POST("/personjournal/unmatch")
    suspend fun unmatchJournal(
        @Field("target_journal_code") targetJournalCode: String
    ): ApiResponseHandler.JsonBody
    
    @FormUrlEncoded
    @POST("/personjournal/matchswitch")
    suspend fun switchMatch(
        @Field("switch_state") switchState: Int
    ): ApiResponseHandler.JsonBody
    
    /**
     * Each call sends a single key/value pair, so changing several journal properties takes one
     * request per property.
     */
    @FormUrlEncoded
    @POST("/personjournal/modify")
    suspend fun modifyJournal(
        @Field("key") key: String,
        @Field("value") value: String
    ): ApiResponseHandler.JsonBody

    @GET("/diary/personcalendardatalist")
    suspend fun personCalendarData(
        @Query("month") month: String
    ):ApiResponseHandler.JsonBody
}
