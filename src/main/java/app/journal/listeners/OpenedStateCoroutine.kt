/*
 * Sends the create request through the create screen's view model and closes the screen only on
 * success; the class wraps this as a coroutine block.
 */
package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.CreateFragment

suspend fun createJournalAndClose(fragment: CreateFragment) {
    if (fragment.viewModel.requestToCreate())
        fragment.closeScreen()
}

/**
 * The save button's coroutine: [createJournalAndClose].
 */
class CreateSaveCoroutine(private val fragment: CreateFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = createJournalAndClose(fragment)
}
