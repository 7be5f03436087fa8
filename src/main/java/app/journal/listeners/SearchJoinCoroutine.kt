/*
 * Runs a join request as a coroutine tied to the search fragment, refreshing the search state
 * afterwards.
 */
package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.SearchFragment

suspend fun SearchFragment.joinMemberAndReload(nickname: String) {
    // A false result from joinInJournal leaves the screen as it is, so a failed join reloads
    // nothing.
    if (viewModel.joinInJournal(nickname)) {
        reloadSearchState()
    }
}

/**
 * The join button's coroutine: [joinMemberAndReload] with the nickname typed.
 */
class SearchJoinCoroutine(
    private val fragment: SearchFragment,
    private val nickname: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.joinMemberAndReload(nickname)
}
