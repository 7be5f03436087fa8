/*
 * Gson envelope whose common_list array holds the day entries, possibly null.
 */
package xxx.imrock.dw.app.notepad.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DaySttDataListWrapper(
    @SerializedName("common_list")
    val apiDaySttDataList: List<ApiDaySttData>?
)
