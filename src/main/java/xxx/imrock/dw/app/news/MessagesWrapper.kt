package xxx.imrock.dw.app.news

import androidx.annotation.Keep
import g.e.b.t.b_2

/**
 * Both fields are nullable, so callers must handle a missing page or list.
 */
@Keep
data class MessagesWrapper(
    @b_2("page")
    val apiPage: Int?,
    @b_2("receive_list")
    val apiMessages: MutableList<ApiMessage>?
)
