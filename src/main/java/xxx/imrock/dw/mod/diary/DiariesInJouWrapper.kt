package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b
import xxx.imrock.dw.mod.journal.ApiJournal

/**
 * Every field is nullable, so callers must handle a response that leaves any of them empty.
 */
@Keep
data class DiariesInJouWrapper(
    @b("common_list") val apiDiaries: List<ApiDiary>?,
    @b("calendar_has_unread") val showUnreadId: Int?,
    @b("simple_journal") val apiJournal: ApiJournal?
)
