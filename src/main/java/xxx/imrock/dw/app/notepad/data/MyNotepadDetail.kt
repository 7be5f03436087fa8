package xxx.imrock.dw.app.notepad.data

import androidx.annotation.Keep
import g.e.b.t.b_2
import xxx.imrock.dw.app.notepad.model.ApiNotepad

/**
 * Both fields are nullable and have no defaults, so callers must handle null.
 */
@Keep
data class MyNotepadDetail(
    @b_2("detail_person_journal")
    val myOwnApiNotepad: ApiNotepad?,
    @b_2("simple_list")
    val bindApiNotepads: List<ApiNotepad>?,
)
