/*
 * Gson model of one page of received messages; either field may be absent.
 */
package xxx.imrock.dw.app.news

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessagesWrapper(
    @SerializedName("page")
    val apiPage: Int?,
    @SerializedName("receive_list")
    val apiMessages: MutableList<ApiMessage>?
)
