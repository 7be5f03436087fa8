package app.journal.listeners

import xxx.imrock.dw.app.journal.CreateFragment

class CreateViewAction(private val fragment: CreateFragment) {
    suspend operator fun invoke() {
        // Wraps the companion call so it can be invoked as a suspending action.
        CreateFragment.runOnMainDispatcher(fragment)
    }
}
