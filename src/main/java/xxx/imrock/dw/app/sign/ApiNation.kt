/*
 * Converts a Gson-parsed country record into a Nation, holding its calling code and country name,
 * with null fields becoming empty strings.
 */
package xxx.imrock.dw.app.sign

import androidx.annotation.Keep
import app.model.link.Converter
import app.sign.login.Nation
import com.google.gson.annotations.SerializedName

@Keep
data class ApiNation(
        @SerializedName("country_code") val callingCode: String? = "",
        @SerializedName("country_cname") val countryName: String? = ""
) : Converter<Nation> {
    override fun convert(): Nation = Nation(callingCode.orEmpty(), countryName.orEmpty())
}
