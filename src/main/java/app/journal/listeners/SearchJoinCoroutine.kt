package app.journal.listeners

import xxx.imrock.dw.app.journal.SearchFragment

suspend fun SearchFragment.joinMemberAndReload(num: String) {
    // Reloads only when the join succeeds; a failed join leaves the shown state unchanged.
    if (viewModel.joinInJournal(num)) {
        reloadSearchState()
    }
}
