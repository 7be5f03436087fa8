/*
 * Handles a filter button press by toggling translation first, then launching a coroutine that
 * shows a loading dialog and reloads the diaries for the chosen filter.
 */
package app.self

import android.widget.Button
import app.base.showGlobalLoadingDialog
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.self.MyWritingsFragment

internal class FilterClickSuspend(
  private val fragment: MyWritingsFragment,
  private val position: Int
) {

  suspend operator fun invoke(filterButton: Button) {
    fragment.toggleTranslation()
    fragment.launch {
      fragment.showGlobalLoadingDialog(maxShowingMillis = 800)
      fragment.viewModel.apply {
        // The position and the cleared keyword are set before reloadDiaries runs, so the reload
        // sees both.
        selectedIndex.value = position
        filterKeyword = ""
        reloadDiaries()
      }
    }
  }
}
