/*
 * Gson-mapped attitude entry whose nullable fields convert into an Attitude.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import app.diary.model.Attitude
import app.model.link.Converter
import com.google.gson.annotations.SerializedName

@Keep
data class ApiAttitude(
    @SerializedName("attitude_type")
    val typeId: Int?,
    @SerializedName("attitude_type_name")
    val name: String?,
    @SerializedName("attitude_type_count_f")
    val fCount: String?
): Converter<Attitude> {
    /**
     * Missing fields fall back to id 0, an empty name and count "0"; fCount stays a string.
     */
    override fun convert() = Attitude(
        id = typeId ?: 0,
        name = name ?: "",
        fCount = fCount ?: "0"
    )
}
