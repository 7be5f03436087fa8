package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.CreateFragment

suspend fun openedStateCoroutine(fragment: CreateFragment) {
    // The main-thread step runs only if creation succeeded. A failure leaves the screen unchanged.
    if (fragment.viewModel.requestToCreate())
        fragment.runOnMainDispatcher()
}

/**
 * The save button's coroutine: [openedStateCoroutine].
 */
class CreateSaveCoroutine(private val fragment: CreateFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = openedStateCoroutine(fragment)
}
