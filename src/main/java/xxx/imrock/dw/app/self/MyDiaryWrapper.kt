/*
 * Gson envelope that holds the diary summary under the detail_user key.
 */
package xxx.imrock.dw.app.self

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MyDiaryWrapper(
    @SerializedName("detail_user")
    val myDiariesData: MyDiariesData?
)
