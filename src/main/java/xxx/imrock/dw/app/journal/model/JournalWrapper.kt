/*
 * Gson envelope that reads the journal from either the search_journal key or the detail_journal
 * key.
 */
package xxx.imrock.dw.app.journal.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JournalWrapper(
    @SerializedName(value = "search_journal", alternate = ["detail_journal"])
    val apiJournal: ApiJournal?
)
