/*
 * Invoked with a small book view, makes a single navigate call on the held NavController with no
 * arguments, leaving the back stack below it in place.
 */
package app.world.diaries

import androidx.navigation.NavController
import app.base.DiaryNavigator
import xxx.imrock.dw.app.world.R

class WorldSmallBookNavCoroutine(val navController: NavController) {
    suspend operator fun invoke(smallBook: WorldBookSmallView) {
        // Opens wor_nav_graph with the same slide animations as the large book.
        navController.navigate(R.id.wor_nav_graph, null, DiaryNavigator.slideOptions)
    }
}
