/*
 * Opens a journal when its small cover is tapped. It navigates into the journal graph with a slide
 * animation and passes the journal's id under journalId, just as a tap on the large cover's image
 * does.
 */
package app.journal.entry

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.base.DiaryNavigator
import app.journal.Journal
import xxx.imrock.dw.app.journal.R

class JournalSmallBookOpenContinuation(
    private val navController: NavController,
    private val journal: Journal
) {

    suspend operator fun invoke(view: JournalSmallBookView) {
        // 跳转日记本, 传入日记本 id
        navController.navigate(
            R.id.jou_nav_graph,
            bundleOf(
                "journalId" to journal.id
            ),
            DiaryNavigator.slideOptions
        )
    }
}
