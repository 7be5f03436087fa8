/*
 * Gson envelope for a journal's diary page. It holds the diary list, an integer code for unread
 * diaries, and the journal itself, each nullable and still unconverted.
 */
package xxx.imrock.dw.app.journal.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.mod.diary.ApiDiary

@Keep
data class DiariesInJouWrapper(
    /**
     * 日记列表
     */
    @SerializedName("common_list")
    val apiDiaries: List<ApiDiary>?,

    /**
     * 日记本是否存在未读日记的标识id
     */
    @SerializedName("calendar_has_unread")
    val showUnreadId: Int?,

    /**
     * 日记本详情
     */
    @SerializedName("simple_journal")
    val apiJournal: ApiJournal?
)
