/*
 * Declares the Retrofit endpoints for diaries: publishing, viewing, memos, collecting, attitudes,
 * publish state, removal, reporting and blocking. Each call is a suspend function. GETs send
 * @Query parameters and POSTs send form-encoded @Field values. DiaryApiProvider builds the
 * implementation, and Gson turns each reply into ApiResponseHandler.JsonBody, which is nullable
 * everywhere except createReport.
 */
package app.diary.dialog

import app.net.api.ApiResponseHandler
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DiaryApi {
    /**
     * Publishes the whole entry in one form post; weatherId, moodId, publishState and
     * gmtOffsetSeconds go as plain integers, and contentHtmlImages is its own string field beside
     * contentHtml.
     */
    @FormUrlEncoded
    @POST("/diary/publish")
    suspend fun publishDiary(
        @Field("journal_code") journalCode: String,
        @Field("diary_code") diaryCode: String?,
        @Field("date") date: String,
        @Field("weather") weatherId: Int,
        @Field("mood") moodId: Int,
        @Field("content_html") contentHtml: String,
        @Field("content_html_images") contentHtmlImages: String,
        @Field("publish_state") publishState: Int,
        @Field("gmt_offset_seconds") gmtOffsetSeconds: Int
    ): ApiResponseHandler.JsonBody?

    @GET("/diary/viewa")
    suspend fun viewDiary(@Query("diary_code") diaryCode: String?): ApiResponseHandler.JsonBody?

    @GET("/diary/memolist")
    suspend fun getMemoList(
        @Query("diary_code") diaryCode: String?,
        @Query("last_code") lastCode: String?
    ): ApiResponseHandler.JsonBody?

    @FormUrlEncoded
    @POST("/diary/memoremove")
    suspend fun removeMemo(@Field("memo_code") memoCode: String): ApiResponseHandler.JsonBody?

    @FormUrlEncoded
    @POST("/diary/memo")
    suspend fun addMemo(
        @Field("diary_code") diaryCode: String?,
        @Field("content") content: String?
    ): ApiResponseHandler.JsonBody?

    @FormUrlEncoded
    @POST("/diary/collect")
    suspend fun collectDiary(
        @Field("diary_code") diaryCode: String?,
        @Field("type") operation: Int
    ): ApiResponseHandler.JsonBody?

    @FormUrlEncoded
    @POST("/diary/attitude")
    suspend fun setAttitude(
        @Field("diary_code") diaryCode: String,
        @Field("attitude_type") attitude: Int
    ): ApiResponseHandler.JsonBody?

    @FormUrlEncoded
    @POST("/diary/changepublishstate")
    suspend fun changePublishState(
        @Field("diary_code") diaryCode: String?,
        @Field("publish_state") publishState: Int
    ): ApiResponseHandler.JsonBody?

    @FormUrlEncoded
    @POST("/diary/remove")
    suspend fun removeDiary(@Field("diary_code") diaryCode: String): ApiResponseHandler.JsonBody?

    @GET("/diary/getpublish")
    suspend fun getPublishDiary(@Query("journal_code") journalCode: String?, @Query("date") date: String?): ApiResponseHandler.JsonBody?

    @FormUrlEncoded
    @POST("/report/create")
    suspend fun createReport(
        @Field("object_code") objectCode: String?,
        @Field("reason") reason: String?,
        @Field("type") type: Int
    ): ApiResponseHandler.JsonBody

    /**
     * Posts to the same /diary/collect endpoint with the same two fields as collectDiary; only the
     * Kotlin parameter name differs, type instead of operation.
     */
    @FormUrlEncoded
    @POST("/diary/collect")
    suspend fun collectDiaryByType(
        @Field("diary_code") diaryCode: String?,
        @Field("type") type: Int
    ): ApiResponseHandler.JsonBody?

    @FormUrlEncoded
    @POST("/diary/block")
    suspend fun blockDiary(@Field("diary_code") diaryCode: String?, @Field("type") type: Int): ApiResponseHandler.JsonBody?
}
