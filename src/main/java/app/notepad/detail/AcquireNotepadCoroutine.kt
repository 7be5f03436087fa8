/*
 * Loads one notepad from the journal API for the match-dismiss screen, using the fragment's
 * notepadId, and parses the response with Gson into a NotepadWrapper.
 */
package app.notepad.detail

import app.journal.api.JournalApiProvider
import app.journal.model.Notepad
import app.net.api.ApiResponseHandler.Result.Failure
import app.net.api.ApiResponseHandler.Result.Success
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import xxx.imrock.dw.app.notepad.MatchDismissFragment

class AcquireNotepadCoroutine(
    private val fragment: MatchDismissFragment,
) {
    suspend operator fun invoke(): Notepad? {
        val response = JournalApiProvider.getApi().matchView(fragment.notepadId.value)
        // The anonymous TypeToken subclass keeps the generic wrapper type at runtime so Gson can
        // parse into it.
        val json = object : TypeToken<MatchDismissFragment.NotepadWrapper>() {}.getType()
        // A success whose apiNotepad is null yields null, while a Failure is thrown, so callers
        // must catch it.
        return when (val result = response.parseData<MatchDismissFragment.NotepadWrapper>(json, Gson())) {
            is Success -> result.data.apiNotepad?.convert()
            is Failure -> throw result.error
        }
    }
}
