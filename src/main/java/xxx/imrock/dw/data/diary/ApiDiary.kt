/*
 * Holds one diary entry as Gson reads it from the server and turns it into a Diary through
 * convert(). Every field is nullable, so a JSON key that is absent is left null here. The integer
 * flag fields become booleans or a publish state in the Diary, and other nulls get fixed defaults.
 */
package xxx.imrock.dw.data.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import d.a.a.c.b.Convertible
import d.a.a.c.b.parseDate
import d.a.a.c.c.Diary

/**
 * 日记基础数据
 */
@Keep
data class ApiDiary(
    @SerializedName("diary_code") val code: String?,
    @SerializedName("content") val content: String?,

    @SerializedName("date") val apiDate: String?,

    @SerializedName("weather") val weather: Int?,
    @SerializedName("mood") val mood: Int?,
    @SerializedName("view_count") val viewCount: Int?,
    @SerializedName("publish_state") val stateId: Int?,
    @SerializedName("is_self") val isMyDiaryId: Int?,
    @SerializedName("is_collect") val collectedId: Int?,
    @SerializedName("illegal_info") val illegalInfo: String?,
    @SerializedName("journal_code") val journalCode: String?,
    @SerializedName("journal_name") val journalName: String?,
    @SerializedName("cover_type") val journalCover: Int?
) : Convertible<Diary> {
    /**
     * Each missing string becomes empty, weather, mood and journal cover fall back to 1, and view
     * count falls back to 0. For example, JSON with only diary_code gives an unpublished diary
     * that is neither the reader's own nor collected.
     */
    override fun convert(): Diary {
        return Diary(
            code = code ?: "",
            content = content ?: "",
            date = apiDate.parseDate(),
            isMyDiary = isMyDiaryId == 1,
            isCollected = collectedId == 1,
            publishState = if (stateId == 2) {
                // Only a publish_state of exactly 2 counts as public.
                Diary.PublishState.PUBLIC
            } else {
                // Any other value, including null, 0 or 1, leaves the diary unpublished.
                Diary.PublishState.UN_PUBLIC
            },
            weatherId = weather ?: 1,
            moodId = mood ?: 1,
            viewCount = viewCount ?: 0,
            illegalInfo = illegalInfo ?: "",
            journalCode = journalCode ?: "",
            journalName = journalName ?: "",
            journalCoverId = journalCover ?: 1
        )
    }

}
