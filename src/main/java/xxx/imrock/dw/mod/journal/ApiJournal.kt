/*
 * Gson models of a journal and its members, each converting itself into the app's Journal types.
 * Missing strings become empty and numeric codes become booleans: admin or self only when the code
 * is 1, and the state flag only when the state is 2.
 */
package xxx.imrock.dw.mod.journal

import androidx.annotation.Keep
import app.journal.Journal as JournalBean
import app.journal.Journal.Member as JournalMember
import app.model.link.Converter as Convertible
import com.google.gson.annotations.SerializedName
import app.model.link.convertAll
import kotlin.random.Random

@Keep
data class ApiJournal(
    @SerializedName("journal_code") val code: String?,
    @SerializedName("journal_type") val typeId: Int?,
    @SerializedName("journal_name") val name: String?,
    @SerializedName("invite_code") val inviteCode: String?,
    @SerializedName("cover_type") val coverType: Int?,
    @SerializedName("unread_count") val unreadCount: Int?,
    @SerializedName("journal_state") val stateId: Int?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("member_max_count") val memberMaxCount: Int?,
    @SerializedName("member_list") val memberList: List<ApiMember>?,
    @SerializedName("is_join") val isJoinId: Int?
) : Convertible<JournalBean> {

    @Keep
    data class ApiMember(
        @SerializedName("journal_nickname") val name: String?,
        @SerializedName("is_admin") val roleId: Int?,
        @SerializedName("is_self") val relationId: Int?
    ) : Convertible<JournalMember> {

        override fun convert() = JournalMember(name ?: "", roleId == 1, relationId == 1)
    }

    /**
     * Random.nextInt(1, 7) excludes 7, so a missing cover becomes 1 to 6. A missing member limit
     * becomes 50, and a missing member list becomes empty.
     */
    override fun convert(): JournalBean {
        return JournalBean(
            code ?: "", name ?: "", desc ?: "", inviteCode ?: "",
            // Pick a random cover when none is given
            coverType ?: Random.nextInt(1, 7),
            unreadCount ?: 0, stateId == 2, isJoinId == 1, memberMaxCount ?: 50,
            memberList?.convertAll() ?: emptyList())
    }
}
