/*
 * Holds the journal list Gson reads from "common_list", null when that key is absent.
 */
package xxx.imrock.dw.data.journal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.app.journal.model.ApiJournal

@Keep
data class JournalsWrapper(
        @SerializedName("common_list")
        val apiJournals: List<ApiJournal>?
)
