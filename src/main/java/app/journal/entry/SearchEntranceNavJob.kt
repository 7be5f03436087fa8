/*
 * Navigates to the search destination using the shared diary transition options, with no arguments
 * and no navigator extras.
 */
package app.journal.entry

import androidx.navigation.NavController
import app.base.DiaryNavigator
import xxx.imrock.dw.app.journal.R

internal class SearchEntranceNavJob(
    private val navController: NavController,
) {
    operator fun invoke() {
        navController.navigate(
            R.id.jou_search_ng,
            null,
            DiaryNavigator.transOptions,
            null
        )
    }

}
