/*
 * Maps one journal filter entry from the API, whose fields may be null, to a DiaFilter.
 */
package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import app.self.DiaFilter
import app.model.link.Converter
import com.google.gson.annotations.SerializedName

@Keep
data class ApiDiaFilter(
    @SerializedName("journal_code") val journalCode: String?,
    @SerializedName("journal_name") val journalName: String?,
    @SerializedName("cover_type") val jouThemeId: Int?,
    @SerializedName("all_diary_count") val totalCountIn: Int?,
    @SerializedName("not_publish_diary_count") val unPubCountIn: Int?
) : Converter<DiaFilter> {
    /**
     * Null fields become empty strings or zeros, so an empty entry gives blank names and zero
     * counts.
     */
    override fun convert(): DiaFilter = DiaFilter(
        journalCode ?: "",
        journalName ?: "",
        jouThemeId ?: 0,
        totalCountIn ?: 0,
        unPubCountIn ?: 0
    )
}
