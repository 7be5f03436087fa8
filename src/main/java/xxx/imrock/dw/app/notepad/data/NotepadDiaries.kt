/*
 * Gson target pairing ApiDiary entries with one ApiNotepad; property names differ from JSON keys,
 * so keep the SerializedName annotations when renaming.
 */
package xxx.imrock.dw.app.notepad.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import xxx.imrock.dw.app.notepad.model.ApiNotepad
import xxx.imrock.dw.mod.diary.ApiDiary

@Keep
data class NotepadDiaries(
    @SerializedName("person_list")
    val apiDiaries: List<ApiDiary>?,
    @SerializedName("owner_person_journal")
    val apiNotepad: ApiNotepad?,
)
