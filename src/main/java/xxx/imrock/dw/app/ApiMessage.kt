/*
 * Holds one notice as Gson parses it from the JSON keys named in @SerializedName, and turns it
 * into a MessageItem through convert. @Keep stops code shrinking from removing or renaming the
 * fields that Gson's reflection fills.
 */
package xxx.imrock.dw.app

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.message.viewmodel.MessageItem
import app.model.link.BaseMessage
import app.model.link.Converter

@Keep
data class ApiMessage(
    @SerializedName("receive_code") val code: String?,
    @SerializedName("notice_type") val typeId: Int?,
    @SerializedName("content") val content: String?,
    @SerializedName("update_time_f") val fTimeStr: String?,
    @SerializedName("from_journal_name") val jouName: String?,
    @SerializedName("jump_page") override val pagePath: String?,
    @SerializedName("jump_string") override val paramStr: String?,
) : BaseMessage(), Converter<MessageItem> {

    /**
     * Each null field becomes an empty string, or 0 for typeId, so MessageItem gets only non-null
     * values.
     */
    override fun convert(): MessageItem {
        return MessageItem(
            code ?: "",
            typeId = typeId ?: 0,
            content = content ?: "",
            timeStr = fTimeStr ?: "",
            bookName = jouName ?: "",
            pagePath = pagePath ?: "",
            paramStr = paramStr ?: "",
        )
    }
}
