/*
 * Gson envelope whose common_list field carries the per-day summary records; the list may be null.
 */
package xxx.imrock.dw.app.journal.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DaySttDataListWrapper(
    @SerializedName("common_list")
    val apiDaySttDataList: List<ApiDaySttData>?
)
