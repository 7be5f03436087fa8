/*
 * Holds month statistics that Gson reads from the month_list key, and is null when the key is
 * absent.
 */
package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MonthSttDataListWrapper(@SerializedName("month_list") val apiMonthSttDataList: List<ApiMonthSttData>?)
