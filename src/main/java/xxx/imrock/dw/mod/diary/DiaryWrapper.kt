/*
 * Gson-mapped holder for one ApiDiary under "publish_diary"; nullable when absent.
 */
package xxx.imrock.dw.mod.diary

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DiaryWrapper(
    @SerializedName("publish_diary")
    val data: ApiDiary?
)
