package xxx.imrock.dw.app.push

import androidx.annotation.Keep
import app.model.link.LinkSource
import com.google.gson.annotations.SerializedName

/**
 * 透传消息的数据模型对象
 */
@Keep
data class Transmission(
    /**
     * 接口定义的是数值的
     */
    @SerializedName("notice_type") val type: Int?,
    @SerializedName("target_account_code") val targetUserId: String?,
    @SerializedName("from_account_code") val sourceUserId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("large_icon") val largeIcon: String?,
    @SerializedName("jump_page") override val pagePath: String?,
    @SerializedName("jump_string") override val paramStr: String?
) : LinkSource
