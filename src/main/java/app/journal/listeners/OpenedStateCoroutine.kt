package app.journal.listeners

import xxx.imrock.dw.app.journal.CreateFragment

suspend fun openedStateCoroutine(fragment: CreateFragment) {
    // The main-thread step runs only if creation succeeded. A failure leaves the screen unchanged.
    if (fragment.viewModel.requestToCreate())
        fragment.runOnMainDispatcher()
}
