package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.CreateFragment

class CreateViewAction(private val fragment: CreateFragment) {
    suspend operator fun invoke() {
        // Wraps the companion call so it can be invoked as a suspending action.
        CreateFragment.runOnMainDispatcher(fragment)
    }
}

/**
 * The cancel button's coroutine: [CreateViewAction], which leaves the screen.
 */
class CreateEntryCoroutine(private val fragment: CreateFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CreateViewAction(fragment)()
}
