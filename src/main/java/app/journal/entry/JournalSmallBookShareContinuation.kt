/*
 * Mirrors the large-book share action for JournalSmallBookView. The view argument is unused, so
 * any tap shares the same journal.
 */
package app.journal.entry

import androidx.navigation.NavController
import app.base.DiaryNavigator
import app.journal.Journal

/**
 * Opens sharing with the journal's name and invite code.
 */
class JournalSmallBookShareContinuation(
    private val navController: NavController,
    private val journal: Journal
) {

    suspend operator fun invoke(view: JournalSmallBookView) {
        DiaryNavigator.openShare(navController, journal.name, journal.code)
    }
}
