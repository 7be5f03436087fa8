/*
 * Wraps the diary returned under publish_diary.
 */
package xxx.imrock.dw.data.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.mod.diary.ApiDiary

/**
 * apiDiary stays null when that key is absent.
 */
@Keep
data class DiaryWrapper(
    @SerializedName("publish_diary") val apiDiary: ApiDiary?
)
