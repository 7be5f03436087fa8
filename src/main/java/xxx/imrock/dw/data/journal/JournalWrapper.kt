/*
 * Holds one journal that Gson reads from either the "search_journal" or "detail_journal" key, null
 * if neither appears.
 */
package xxx.imrock.dw.data.journal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.app.journal.model.ApiJournal

@Keep
data class JournalWrapper(
        @SerializedName(value = "search_journal", alternate = ["detail_journal"])
        val apiJournal: ApiJournal?
)
