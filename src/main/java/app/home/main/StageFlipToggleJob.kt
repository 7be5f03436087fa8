/*
 * Toggles the main fragment's stage switcher between its two children and keeps the fragment's
 * displayedChild in step. From child 0 it shows the next child and records 1; from any other child
 * it shows the previous one and records 0.
 */
package app.home.main

import com.google.android.material.button.MaterialButton
import xxx.imrock.dw.R
import xxx.imrock.dw.app.home.MainFragment

internal class StageFlipToggleJob(private val fragment: MainFragment) {
    operator fun invoke(buttonView: MaterialButton) {
        when (MainFragment.requireBinding(fragment).stageViewSwitcher.displayedChild) {
            0 -> {
                MainFragment.requireBinding(fragment).stageViewSwitcher.showNext()
                fragment.displayedChild = 1
                // The icon is set to the page-switch icon while the second child is showing, and
                // to the grid icon at 253 when the first child is back.
                buttonView.setIconResource(R.drawable.app_main_ic_switch_page)
            }
            else -> {
                MainFragment.requireBinding(fragment).stageViewSwitcher.showPrevious()
                fragment.displayedChild = 0
                buttonView.setIconResource(R.drawable.app_main_ic_switch_grid)
            }
        }
    }

}
