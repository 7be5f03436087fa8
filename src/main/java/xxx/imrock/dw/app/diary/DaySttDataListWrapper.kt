/*
 * Gson envelope whose "common_list" array holds the per-day statistics records, and that list may
 * be null.
 */
package xxx.imrock.dw.app.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DaySttDataListWrapper(
    @field:SerializedName("common_list") val apiDaySttDataList: List<ApiDaySttData>?
)
