/*
 * Gson-parsed page of notices: its page number and ApiMessage list, both nullable.
 */
package xxx.imrock.dw.app

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessagesWrapper(
    @SerializedName("page") val apiPage: Int?,
    @SerializedName("receive_list") val apiMessages: List<ApiMessage>?,
)
