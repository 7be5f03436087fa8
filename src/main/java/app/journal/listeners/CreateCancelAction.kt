/*
 * Leaves the create screen through CreateFragment.closeScreen. CreateCancelCoroutine is the
 * launchable form: each run builds a fresh CreateCancelAction and ignores the scope it is given.
 */
package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.CreateFragment

class CreateCancelAction(private val fragment: CreateFragment) {
    suspend operator fun invoke() {
        // Wraps the companion call so it can be invoked as a suspending action.
        CreateFragment.closeScreen(fragment)
    }
}

/**
 * The cancel button's coroutine: [CreateCancelAction], which leaves the screen.
 */
class CreateCancelCoroutine(private val fragment: CreateFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CreateCancelAction(fragment)()
}
