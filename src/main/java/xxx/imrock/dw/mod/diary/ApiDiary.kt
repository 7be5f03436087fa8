/*
 * Holds one diary record as Gson reads it and converts it into a Diary. The fields cover the text,
 * counts, flags, its journal and the reader's chosen attitude, all nullable. convert gives each
 * missing field a fallback and turns the integer flags into booleans.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import app.diary.model.Diary
import app.model.link.Converter
import app.model.link.DateUtils
import com.google.gson.annotations.SerializedName

@Keep
data class ApiDiary(
    @SerializedName("diary_code")
    val code: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("content_html_cover")
    val coverUrl: String?,
    @SerializedName("date")
    val apiDate: String?,
    @SerializedName("weather")
    val weatherId: Int?,
    @SerializedName("mood")
    val moodId: Int?,
    @SerializedName("view_count")
    val viewCount: Int?,
    @SerializedName("memo_count")
    val memoCount: Int?,
    @SerializedName("vma_count")
    val vmaCount: Int?,
    @SerializedName("publish_state")
    val isPublicId: Int?,
    @SerializedName("is_self")
    val isMineId: Int?,
    @SerializedName("is_collect")
    val isFavorId: Int?,
    @SerializedName("illegal_info")
    val illegalInfo: String?,
    @SerializedName("can_operate")
    val canOperateId: Int?,
    @SerializedName("journal_code")
    val bookCode: String?,
    @SerializedName("journal_name")
    val bookName: String?,
    @SerializedName("journal_type")
    val bookTypeId: Int?,
    @SerializedName("cover_type")
    val bookCoverId: Int?,
    @SerializedName("selected_attitude_type")
    val myAttitudeId: Int?
) : Converter<Diary> {
    /**
     * The flags follow different rules: isMine and isFavor need 1, and isPublic needs 2, so
     * publish_state 1 gives false. canOperate is false only for an explicit 0, so a missing
     * can_operate allows operating. Weather, mood, book type and theme ids default to 1, and
     * counts and myAttitudeId default to 0. The raw, possibly null date goes to
     * DateUtils.normalizeDotDate.
     */
    override fun convert() = Diary(
        id = code ?: "",
        content = content ?: "",
        cover = coverUrl ?: "",
        dateStr = DateUtils.normalizeDotDate(apiDate),
        isMine = isMineId == 1,
        isFavor = isFavorId == 1,
        isPublic = isPublicId == 2,
        weatherId = weatherId ?: 1,
        moodId = moodId ?: 1,
        readCount = viewCount ?: 0,
        commentCount = memoCount ?: 0,
        mixCount = vmaCount ?: 0,
        illegalInfo = illegalInfo ?: "",
        canOperate = canOperateId == null || canOperateId != 0,
        bookId = bookCode ?: "",
        bookName = bookName ?: "",
        bookTypeId = bookTypeId ?: 1,
        bookThemeId = bookCoverId ?: 1,
        myAttitudeId = myAttitudeId ?: 0
    )
}
