package xxx.imrock.dw.mod.journal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b

/**
 * The total is read as sent and is not computed from the per-category counts.
 */
@Keep
data class JournalsWrapper(
    @b("common_list") val apiJournals: List<ApiJournal>?,
    @b("system_unread_num") val newMsgNumSystem: Int?,
    @b("attitude_unread_num") val newMsgNumAttitude: Int?,
    @b("memo_unread_num") val newMsgNumComment: Int?,
    @b("total_unread_num") val newMsgNumTotal: Int?
)
