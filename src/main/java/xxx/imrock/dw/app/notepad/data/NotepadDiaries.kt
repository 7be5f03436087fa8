package xxx.imrock.dw.app.notepad.data

import androidx.annotation.Keep
import g.e.b.t.b_2
import xxx.imrock.dw.app.notepad.model.ApiNotepad
import xxx.imrock.dw.mod.diary.ApiDiary

/**
 * Both fields are nullable; an absent diary list arrives as null, not empty.
 */
@Keep
data class NotepadDiaries(
    @b_2("person_list")
    val apiDiaries: List<ApiDiary>?,
    @b_2("owner_person_journal")
    val apiNotepad: ApiNotepad?,
)
