package app.journal.listeners

import app.base.showGlobalLoadingDialog
import xxx.imrock.dw.app.journal.DetailFragment

suspend fun themeRadioCoroutine(
    fragment: DetailFragment,
    themeId: Int
) {
    // The dialog is requested before the theme change, with a 1000 ms delay.
    fragment.showGlobalLoadingDialog(delay = 1000L)
    fragment.viewModel.adminModifyTheme(themeId = themeId)
}
