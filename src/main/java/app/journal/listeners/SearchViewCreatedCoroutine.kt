package app.journal.listeners

import xxx.imrock.dw.app.journal.SearchFragment

/**
 * Joining a journal runs this same reload once the join succeeds.
 */
suspend fun SearchFragment.loadSearchStateOnCreate() {
    reloadSearchState()
}
