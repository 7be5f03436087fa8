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
    // If neither regex finds a year-month, the keyword becomes "0000-00".
    fragment.viewModel.apply {
      // 格式不符时取匹配到的部分，并把非数字字符换成 "-"
      filterKeyword = pickedYm.takeIf { it.matches(YearMonthPatterns.yearMonthDashRegex) }
        ?: YearMonthPatterns.looseYearMonthRegex.find(pickedYm)?.value?.replace("\\D".toRegex(), "-")
                  ?: "0000-00"
      // Runs after filterKeyword is set, so the reload uses the new keyword.
      reloadDiaries()
    }
  }
}
