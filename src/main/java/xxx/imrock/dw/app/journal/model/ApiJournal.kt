/*
 * Holds a journal as the server sends it and converts it, together with its members, into the
 * app's Journal model. Null strings become empty, null counts become zero, and integer codes
 * become booleans by comparing them with fixed values.
 */
package xxx.imrock.dw.app.journal.model

import androidx.annotation.Keep
import app.journal.Journal
import app.model.link.Converter
import app.model.link.convertAll
import com.google.gson.annotations.SerializedName
import kotlin.random.Random

@Keep
data class ApiJournal(

    /**
     * 日记本编号
     */
    @SerializedName("journal_code")
    val code: String?,

    /**
     * 日记本类型
     */
    @SerializedName("journal_type")
    val typeId: Int?,

    /**
     * 日记本名称
     */
    @SerializedName("journal_name")
    val name: String?,

    /**
     * 日记本邀请码
     */
    @SerializedName("invite_code")
    val inviteCode: String?,

    /**
     * 日记本封面类型
     */
    @SerializedName("cover_type")
    val coverType: Int?,

    /**
     * 日记本未读数量
     */
    @SerializedName("unread_count")
    val unreadCount: Int?,

    /**
     * 日记本状态
     */
    @SerializedName("journal_state")
    val stateId: Int?,

    /**
     * 日记本描述信息
     */
    @SerializedName("desc")
    val desc: String?,

    /**
     * 日记本成员最大数量
     */
    @SerializedName("member_max_count")
    val memberMaxCount: Int?,

    /**
     * 日记本成员
     */
    @SerializedName("member_list")
    val memberList: List<ApiMember>?,

    /**
     * 日记本是否已经加入
     */
    @SerializedName("is_join")
    val isJoinId: Int?
) : Converter<Journal> {

    /**
     * Each call builds a new Journal. When coverType is null, a cover is drawn again on every
     * call, so two conversions of the same object can differ. The state flag is true only when
     * stateId is 2, and the joined flag only when isJoinId is 1. memberMaxCount falls back to 50,
     * and a null member list becomes an empty list.
     */
    override fun convert(): Journal {
        return Journal(
            code ?: "",
            name ?: "",
            desc ?: "",
            inviteCode ?: "",
            // 未指定封面类型时随机取 1..6
            coverType ?: Random.nextInt(1, 7),
            unreadCount ?: 0,
            stateId == 2,
            isJoinId == 1,
            memberMaxCount ?: 50,
            memberList?.convertAll() ?: emptyList()
        )
    }

    @Keep
    data class ApiMember(
        /**
         * 昵称
         */
        @SerializedName("journal_nickname")
        val name: String?,

        /**
         * 是否是管理员
         */
        @SerializedName("is_admin")
        val roleId: Int?,

        /**
         * 是否是自己
         */
        @SerializedName("is_self")
        val relationId: Int?
    ) : Converter<Journal.Member> {

        /**
         * Each flag is true only for the value 1, so null, 0 or any other code reads as false.
         */
        override fun convert(): Journal.Member {
            return Journal.Member(
                name ?: "",
                roleId == 1,
                relationId == 1
            )
        }

    }
}
