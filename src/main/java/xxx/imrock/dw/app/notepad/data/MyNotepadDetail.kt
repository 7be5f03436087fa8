/*
 * Gson target holding one ApiNotepad plus a list of them; either stays null when its JSON key is
 * missing.
 */
package xxx.imrock.dw.app.notepad.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.app.notepad.model.ApiNotepad

@Keep
data class MyNotepadDetail(
    @SerializedName("detail_person_journal")
    val myOwnApiNotepad: ApiNotepad?,
    @SerializedName("simple_list")
    val bindApiNotepads: List<ApiNotepad>?,
)
