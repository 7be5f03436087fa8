package xxx.imrock.dw.app

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import app.model.link.LinkSource

/**
 * 个推的第三方系统通知消息接收对象
 */
@Keep
data class Transmission(

    /**
     * 通知类型
     */
    @field:SerializedName("notice_type")
    val type: Int?,

    /**
     * 目标用户ID
     */
    @field:SerializedName("target_account_code")
    val targetUserId: String?,

    /**
     * 源头用户ID
     */
    @field:SerializedName("from_account_code")
    val sourceUserId: String?,

    /**
     * 通知标题
     */
    @field:SerializedName("title")
    val title: String?,

    /**
     * 通知内容
     */
    @field:SerializedName("content")
    val content: String?,

    /**
     * 通知图片
     */
    @field:SerializedName("large_icon")
    val largeIcon: String?,

    /**
     * 单页面路由路径
     */
    @field:SerializedName("jump_page")
    override val pagePath: String?,

    /**
     * 参数字符串
     */
    @field:SerializedName("jump_string")
    override val paramStr: String?
) : LinkSource
