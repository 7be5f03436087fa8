/*
 * Gson-mapped holder for the "memo_list" array of ApiComment entries.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommentsWrapper(
    @SerializedName("memo_list")
    val list: List<ApiComment> = listOf(),
)
