/*
 * Quits the current journal through the view model and, on success, opens the journal main deep
 * link; the class wraps this as a coroutine block.
 */
package app.journal.listeners

import android.net.Uri
import androidx.navigation.navOptions
import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.R
import xxx.imrock.dw.app.journal.DetailFragment

/**
 * 退出日记本
 *
 */
suspend fun leaveJournal(fragment: DetailFragment) {
    val quitOutStatus = fragment.viewModel.quitOutCurrentJournal()
    if (quitOutStatus) {
        val journalMainUri = Uri.parse("mybj://app.journal/main")
        fragment.navController.navigate(
            journalMainUri,
            navOptions {
                // Pops the back stack up to and including the journal main destination before
                // navigating.
                popUpTo(R.id.nav_journal_main) {
                    inclusive = true
                }
            }
        )
    }
}

/**
 * The quit dialog's confirm coroutine: [leaveJournal].
 */
class LeaveJournalCoroutine(private val fragment: DetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = leaveJournal(fragment)
}
