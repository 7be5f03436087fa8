/*
 * Wraps a list of diaries read from either of two JSON keys.
 */
package xxx.imrock.dw.data.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.mod.diary.ApiDiary

/**
 * Gson accepts source_list or common_list, and if both appear, the one read last wins.
 */
@Keep
data class DiariesWrapper(
    @SerializedName(value = "source_list", alternate = ["common_list"]) val apiDiaries: List<ApiDiary>?
)
