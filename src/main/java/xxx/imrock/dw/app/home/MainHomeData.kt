package xxx.imrock.dw.app.home

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.app.journal.model.ApiJournal
import xxx.imrock.dw.app.notepad.model.ApiNotepad

/**
 * Every field is nullable because Gson leaves a property null when its key is absent from the
 * JSON.
 */
@Keep
data class MainHomeData(
    @SerializedName("common_list")
    val apiJournals: List<ApiJournal>?,
    @SerializedName("common_person_journal")
    val apiNotepad: ApiNotepad?,
    // 系统消息未读
    @SerializedName("system_unread_num")
    val newMsgNumSystem: Int?,
    // 赞消息未读
    @SerializedName("attitude_unread_num")
    val newMsgNumAttitude: Int?,
    // 评论消息未读
    @SerializedName("memo_unread_num")
    val newMsgNumComment: Int?,
    // 全部消息未读
    @SerializedName("total_unread_num")
    val newMsgNumTotal: Int?
)
