/*
 * Gson-mapped holder taking the diary list from "source_list" or "common_list"; nullable.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiariesWrapper(
    @SerializedName("source_list", alternate = ["common_list"])
    val apiDiaries: List<ApiDiary>?
)
