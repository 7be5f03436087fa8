/*
 * Gson model pairing a diary list with an unread value and a journal summary, each field nullable.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.mod.journal.ApiJournal

@Keep
data class DiariesInJouWrapper(
    @SerializedName("common_list") val apiDiaries: List<ApiDiary>?,
    @SerializedName("calendar_has_unread") val showUnreadId: Int?,
    @SerializedName("simple_journal") val apiJournal: ApiJournal?
)
