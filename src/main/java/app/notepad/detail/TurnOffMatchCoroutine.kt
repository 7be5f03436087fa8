/*
 * Returns at once. The request runs in lifecycleScope, so destroying the fragment cancels it
 * before any navigateUp.
 */
package app.notepad.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.notepad.RecommendedFragment

fun RecommendedFragment.turnOffMatch() {
    lifecycleScope.launch {
        // Navigates only after the server confirms the feature was switched off.
        if (viewModel.turnOffMatchFeature()) {
            navController.navigateUp()
        }
    }
}
