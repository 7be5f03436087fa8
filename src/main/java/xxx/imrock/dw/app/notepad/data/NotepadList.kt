package xxx.imrock.dw.app.notepad.data

import androidx.annotation.Keep
import g.e.b.t.b_2
import xxx.imrock.dw.app.notepad.model.ApiNotepad

/**
 * apiNotepads is nullable, so callers must treat null separately from an empty list.
 */
@Keep
data class NotepadList(
    @b_2("match_list")
    val apiNotepads: List<ApiNotepad>?,
)
