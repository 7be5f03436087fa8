/*
 * Passes the chosen month's yearMonth back to the previous screen as a fragment result under key
 * "ccYmStr", then navigates up.
 */
package app.self

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import xxx.imrock.dw.app.self.MonthlyCalFragment

class MonthlyCalNavigator(private val fragment: MonthlyCalFragment, private val monthItem: MonthSttData) {
    fun navigate() {
        fragment.setFragmentResult("ccYmStr", bundleOf("ccYmStr" to monthItem.yearMonth))
        fragment.navController.navigateUp()
    }

}
