/*
 * Holds one comment as Gson reads it and converts it into a Comment, replacing nulls with
 * fallbacks.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import app.diary.model.Comment
import app.model.link.Converter
import com.google.gson.annotations.SerializedName

@Keep
data class ApiComment(
    @SerializedName("memo_code")
    val code: String? = "",
    @SerializedName("memo_floor")
    val floor: String? = null,
    @SerializedName("is_self")
    val isMineId: Int? = 0,
    @SerializedName("content")
    val content: String? = "",
    @SerializedName("create_time_f")
    val fTime: String? = ""
): Converter<Comment> {
    /**
     * isMine is true only when isMineId is 1, so null or any other value gives false; a null floor
     * becomes "#".
     */
    override fun convert() = Comment(
        id = code ?: "",
        floor = floor ?: "#",
        isMine = isMineId == 1,
        content = content ?: "",
        dateStr = fTime ?: ""
    )
}
