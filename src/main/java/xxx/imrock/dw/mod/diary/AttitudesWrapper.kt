/*
 * Gson wrapper for the attitude_list array of ApiAttitude entries, which may be null.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttitudesWrapper(
    @SerializedName("attitude_list")
    val list: List<ApiAttitude>?
)
