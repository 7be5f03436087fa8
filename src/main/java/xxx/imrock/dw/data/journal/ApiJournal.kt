/*
 * Maps a nullable, Gson-deserialized journal record and its member list into DwJournal domain
 * objects. Each convert call replaces missing text with empty strings and missing counts with
 * defaults. Integer flags become booleans that are true only for one fixed code. Each member goes
 * through the nested class's own convert.
 */
package xxx.imrock.dw.data.journal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.data.DomainConverter
import xxx.imrock.dw.data.DwJournal

@Keep
data class ApiJournal(

        @SerializedName("journal_code")
        val code: String?,

        @SerializedName("journal_type")
        val typeId: Int?,

        @SerializedName("journal_name")
        val name: String?,

        @SerializedName("invite_code")
        val inviteCode: String?,

        @SerializedName("cover_type")
        val coverType: Int?,

        @SerializedName("unread_count")
        val unreadCount: Int?,

        @SerializedName("journal_state")
        val stateId: Int?,

        @SerializedName("desc")
        val desc: String?,

        @SerializedName("member_max_count")
        val memberMaxCount: Int?,

        @SerializedName("member_list")
        val memberList: List<ApiMember>?,

        @SerializedName("is_join")
        val isJoinId: Int?

) : DomainConverter<DwJournal> {

    @Keep
    data class ApiMember(

            @SerializedName("journal_nickname")
            val name: String?,

            @SerializedName("is_admin")
            val roleId: Int?,

            @SerializedName("is_self")
            val relationId: Int?

    ) : DomainConverter<DwJournal.Member> {

        /**
         * Each flag is true only when its value is exactly 1; null or any other number gives
         * false.
         */
        override fun convert() = DwJournal.Member(
                name = name ?: "",
                isAdmin = roleId == 1,
                isSelf = relationId == 1
        )
    }

    /**
     * A missing cover draws a new random value on every call, so converting the same record twice
     * can give different covers. A missing member cap becomes 50, and a null member list becomes
     * empty.
     */
    override fun convert() = DwJournal(
            code = code ?: "",
            name = name ?: "",
            desc = desc ?: "",
            inviteCode = inviteCode ?: "",
            // Without a cover from the server, pick a random one
            coverType = coverType ?: (1..6).random(),
            unreadCount = unreadCount ?: 0,
            isWelcome = stateId == 2,
            isBelong = isJoinId == 1,
            memberMaxCount = memberMaxCount ?: 50,
            members = memberList?.map { it.convert() } ?: emptyList()
    )
}
