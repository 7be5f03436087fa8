package app.notepad.detail

import app.base.showGlobalLoadingDialog
import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.notepad.DetailFragment

/** Applies the newly checked theme to the notepad. */
class ThemeChangeJob(
    private val fragment: DetailFragment,
    private val themeId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Passes 1500L to the dialog; unlike the name and description jobs, nothing here dismisses
        // it.
        fragment.showGlobalLoadingDialog(1500L)
        fragment.viewModel.modifyTheme(themeId)
    }
}
