/*
 * Sends the unmatch request for the fragment's notepad. notepadId.value is read each time invoke
 * runs, not when this object is built.
 */
package app.notepad.detail

import app.journal.api.JournalApiProvider
import xxx.imrock.dw.app.notepad.MatchDismissFragment

class DismissMatchRequestCoroutine(
    private val fragment: MatchDismissFragment,
) {
    /**
     * Returns the raw response; the caller checks its status and success.
     */
    suspend operator fun invoke() = JournalApiProvider.getApi().unmatchJournal(
        fragment.notepadId.value
    )
}
