/*
 * Gson model whose journal is read from either the search_journal or detail_journal key.
 */
package xxx.imrock.dw.mod.journal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JournalWrapper(
    @SerializedName(value = "search_journal", alternate = ["detail_journal"]) val apiJournal: ApiJournal?
)
