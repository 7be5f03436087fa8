package xxx.imrock.dw.app.sign

import androidx.annotation.Keep
import app.model.link.Converter
import app.sign.login.NationBlock
import com.google.gson.annotations.SerializedName
import app.model.link.convertAll

@Keep
data class ApiNationBlock(
        @SerializedName("title") val title: String? = "",
        @SerializedName("country_list") val countries: List<ApiNation>? = emptyList()
) : Converter<NationBlock> {
    override fun convert(): NationBlock {
        // A null country list becomes an empty list.
        return NationBlock(title.orEmpty(), countries?.convertAll() ?: emptyList())
    }
}
