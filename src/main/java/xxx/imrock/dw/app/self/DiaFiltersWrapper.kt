/*
 * Gson wrapper for the filter_list array, which may be null.
 */
package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiaFiltersWrapper(
    @SerializedName("filter_list") val apiDiaFilters: List<ApiDiaFilter>?
)
