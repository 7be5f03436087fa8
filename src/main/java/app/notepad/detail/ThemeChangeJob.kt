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
        // The dialog shows for at most 1500 ms; unlike the name and description jobs, nothing here
        // dismisses it.
        fragment.showGlobalLoadingDialog(maxShowingMillis = 1500L)
        fragment.viewModel.modifyTheme(themeId)
    }
}
