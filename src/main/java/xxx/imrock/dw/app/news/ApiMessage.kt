/*
 * Holds one message as parsed by Gson from the API's JSON keys and turns it into a MessageItem
 * with no null fields. @Keep stops code shrinking from removing or renaming the reflectively
 * filled fields.
 */
package xxx.imrock.dw.app.news

import androidx.annotation.Keep
import app.message.viewmodel.MessageItem
import app.model.link.BaseMessage
import app.model.link.Converter
import com.google.gson.annotations.SerializedName

@Keep
data class ApiMessage(
    @SerializedName("receive_code") val code: String?,
    @SerializedName("notice_type") val typeId: Int?,
    @SerializedName("content") val content: String?,
    @SerializedName("update_time_f") val fTimeStr: String?,
    @SerializedName("from_journal_name") val bookName: String?,
    @SerializedName("jump_page") override val pagePath: String?,
    @SerializedName("jump_string") override val paramStr: String?,
) : BaseMessage(), Converter<MessageItem> {
    /**
     * Null text becomes an empty string and a null type becomes 0; arguments are passed by
     * position, so their order must match MessageItem.
     */
    override fun convert(): MessageItem {
        return MessageItem(
            code ?: "",
            typeId ?: 0,
            content ?: "",
            fTimeStr ?: "",
            bookName ?: "",
            pagePath ?: "",
            paramStr ?: ""
        )
    }
}
