/*
 * Gson-mapped holder unwrapping one ApiComment from the "common_memo" field.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommentWrapper(
    @SerializedName("common_memo")
    val data: ApiComment = ApiComment(),
)
