/*
 * Gson model of a journal list response with nullable unread message counts for the system,
 * attitude, memo and total categories.
 */
package xxx.imrock.dw.mod.journal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JournalsWrapper(
    @SerializedName("common_list") val apiJournals: List<ApiJournal>?,
    @SerializedName("system_unread_num") val newMsgNumSystem: Int?,
    @SerializedName("attitude_unread_num") val newMsgNumAttitude: Int?,
    @SerializedName("memo_unread_num") val newMsgNumComment: Int?,
    @SerializedName("total_unread_num") val newMsgNumTotal: Int?
)
