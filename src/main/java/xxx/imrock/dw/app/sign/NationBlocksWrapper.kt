/*
 * Gson target for the response field that holds the list of titled nation blocks.
 */
package xxx.imrock.dw.app.sign

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NationBlocksWrapper(
        @SerializedName("type_country_list") val blocks: List<ApiNationBlock>? = emptyList()
)
