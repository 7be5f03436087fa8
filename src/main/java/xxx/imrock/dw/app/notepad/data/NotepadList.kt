/*
 * Wraps the ApiNotepad list under match_list; null when that key is missing.
 */
package xxx.imrock.dw.app.notepad.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.app.notepad.model.ApiNotepad

@Keep
data class NotepadList(
    @SerializedName("match_list")
    val apiNotepads: List<ApiNotepad>?,
)
