package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.SearchFragment

suspend fun SearchFragment.joinMemberAndReload(num: String) {
    // Reloads only when the join succeeds; a failed join leaves the shown state unchanged.
    if (viewModel.joinInJournal(num)) {
        reloadSearchState()
    }
}

/**
 * The join button's coroutine: [joinMemberAndReload] with the nickname typed.
 */
class SearchJoinCoroutine(
    private val fragment: SearchFragment,
    private val num: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.joinMemberAndReload(num)
}
