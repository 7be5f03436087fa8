/*
 * Toggles the reading screen's favorite state through its view model when invoked, for example as
 * a click action.
 */
package app.diary.dialog

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.diary.ReadingFragment

class FavoriteClickAction(val fragment: ReadingFragment) {
    operator fun invoke() {
        fragment.vm.run {
            // Runs in viewModelScope, so the toggle outlives the fragment view.
            viewModelScope.launch {
                toggleFavorite()
            }
        }
    }
}
