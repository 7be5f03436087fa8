package app.notepad.detail

import app.journal.api.JournalApiProvider
import xxx.imrock.dw.app.notepad.MatchRequestFragment

class HandleMatchRequestCoroutine(
    private val fragment: MatchRequestFragment,
    private val stateId: Int,
) {
    /**
     * Passes stateId as the state given (2 agree, 3 ignore); the caller gets the raw response.
     */
    suspend operator fun invoke() = JournalApiProvider.getApi().dealRequestState(
        fragment.requestIdLazy.value,
        stateId
    )
}
