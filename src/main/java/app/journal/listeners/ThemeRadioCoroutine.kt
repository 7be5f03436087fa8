/*
 * Shows the global loading dialog, then calls the view model's theme change for the given id; the
 * class binds a chosen theme id into a coroutine block.
 */
package app.journal.listeners

import app.base.showGlobalLoadingDialog
import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.DetailFragment

suspend fun changeTheme(
    fragment: DetailFragment,
    themeId: Int
) {
    fragment.showGlobalLoadingDialog(delay = 1000L)
    fragment.viewModel.adminModifyTheme(themeId)
}

/**
 * The theme radio group's coroutine: [changeTheme] with the theme picked.
 */
class ThemeChangeCoroutine(
    private val fragment: DetailFragment,
    private val themeId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = changeTheme(fragment, themeId)
}
