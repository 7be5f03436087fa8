/*
 * Wraps a list of diaries in one journal, together with that journal's summary and an unread flag.
 */
package xxx.imrock.dw.data.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.app.journal.model.ApiJournal
import xxx.imrock.dw.mod.diary.ApiDiary

/**
 * calendar_has_unread stays a raw integer here, and this class does not turn it into a boolean.
 */
@Keep
data class DiariesInJouWrapper(
    @SerializedName("common_list") val apiDiaries: List<ApiDiary>?,
    @SerializedName("calendar_has_unread") val showUnreadId: Int?,
    @SerializedName("simple_journal") val apiJournal: ApiJournal?
)
