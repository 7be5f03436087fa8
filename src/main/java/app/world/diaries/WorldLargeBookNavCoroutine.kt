/*
 * A suspend operator that, given the tapped image, makes one navigate call on the held
 * NavController with a null argument bundle and pops nothing.
 */
package app.world.diaries

import android.widget.ImageView
import androidx.navigation.NavController
import app.base.DiaryNavigator
import xxx.imrock.dw.app.world.R

class WorldLargeBookNavCoroutine(private val navController: NavController) {
    suspend operator fun invoke(largeBook: ImageView) {
        // Opens wor_nav_graph with the shared slide animations.
        navController.navigate(R.id.wor_nav_graph, null, DiaryNavigator.slideOptions)
    }
}
