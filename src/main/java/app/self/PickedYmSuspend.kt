/*
 * Shows the loading dialog with maxShowingMillis of 800, then suspends until loadYearMonth returns
 * for the picked year-month string.
 */
package app.self

import app.base.showGlobalLoadingDialog
import xxx.imrock.dw.app.self.MyWritingsFragment

/**
 * 按选定的年月刷新日记列表
 */
internal class PickedYmSuspend(
  private val fragment: MyWritingsFragment,
  private val pickedYm: String
) {

  suspend operator fun invoke() {
    fragment.showGlobalLoadingDialog(maxShowingMillis = 800)
    fragment.viewModel.loadYearMonth(pickedYm)
  }
}
