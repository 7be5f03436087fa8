/*
 * Holds a notepad record as Gson reads it from the server and converts it into the app's Notepad.
 * Every field is nullable, so convert() fills in defaults and turns the numeric flags into
 * booleans.
 */
package xxx.imrock.dw.app.notepad.model

import androidx.annotation.Keep
import app.journal.model.Notepad
import app.model.link.Converter
import com.google.gson.annotations.SerializedName

@Keep
data class ApiNotepad(
    @SerializedName("journal_code")
    val code: String?,

    @SerializedName("journal_name")
    val name: String?,

    @SerializedName("cover_type")
    val coverType: Int?,

    @SerializedName("unread_count")
    val matchUnreadCount: Int?,

    @SerializedName("is_open")
    val hasNamingInitId: Int?,

    @SerializedName("desc")
    val desc: String?,

    @SerializedName("diary_count")
    val publicDiaryCount: Int?,

    @SerializedName("be_invited_count")
    val beMatchAppliedCount: Int?,

    @SerializedName("match_success_count")
    val matchedHistoryCount: Int?,

    @SerializedName("can_match_journal_max_count")
    val maxCanMatchCount: Int?,

    @SerializedName("cur_match_count")
    val curMatchedCount: Int?,

    @SerializedName("is_match")
    val isMatchedToMineId: Int?,

    @SerializedName("match_time_f")
    val fTimeMatchedToMine: String?,

    @SerializedName("match_switch")
    val isMatchOpenedId: Int?
) : Converter<Notepad> {
    override fun convert(): Notepad {
        // The arguments are positional and follow Notepad's parameter order, not the order of the
        // fields above. For example, desc comes before coverType and isMatchOpenedId comes before
        // the counts. A flag is true only for exactly 1, so null or any other number gives false.
        return Notepad(
            code ?: "",
            name ?: "",
            desc ?: "",
            coverType ?: 0,
            matchUnreadCount ?: 0,
            hasNamingInitId == 1,
            isMatchOpenedId == 1,
            publicDiaryCount ?: 0,
            beMatchAppliedCount ?: 0,
            matchedHistoryCount ?: 0,
            curMatchedCount ?: 0,
            maxCanMatchCount ?: 100,
            isMatchedToMineId == 1,
            fTimeMatchedToMine ?: ""
        )
    }
}
