/*
 * Gson model for the user's diary summary: counts and lists of collected and created diaries, all
 * nullable since absent JSON keys stay null.
 */
package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.mod.diary.ApiDiary

@Keep
data class MyDiariesData(
    @SerializedName("collect_diary_count")
    val myFavoritesCount: Int?,
    @SerializedName("create_diary_count")
    val myWritingsCount: Int?,

    @SerializedName("collect_diary_list")
    val myFavorites: List<ApiDiary>?,
    @SerializedName("create_diary_list")
    val myWritings: List<ApiDiary>?
)
