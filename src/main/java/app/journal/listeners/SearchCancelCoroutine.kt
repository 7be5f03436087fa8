/*
 * The search screen's cancel-or-back action only reloads the search state. SearchCancelCoroutine
 * wraps it so a click listener can launch it, and it ignores the scope it receives.
 */
package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.SearchFragment

/**
 * Joining a journal runs this same reload once the join succeeds.
 */
suspend fun SearchFragment.cancelOrGoBack() {
    reloadSearchState()
}

/**
 * The cancel-or-back button's coroutine: [cancelOrGoBack].
 */
class SearchCancelCoroutine(private val fragment: SearchFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.cancelOrGoBack()
}
