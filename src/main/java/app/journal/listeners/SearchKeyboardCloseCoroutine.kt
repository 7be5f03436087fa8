/*
 * Leaves the search screen by navigating up, first hiding the soft keyboard when the shared
 * keyboard flag says it is shown; being suspending, it must run in a coroutine.
 */
package app.journal.listeners

import android.content.Context
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.delay
import xxx.imrock.dw.app.base.SoftInputKeyboard
import xxx.imrock.dw.app.journal.SearchFragment

suspend fun SearchFragment.ensureKeyboardClosedToFinish() : Boolean {
    if (SoftInputKeyboard.isKeyboardShown) {
        val activity = requireActivity()
        val currentFocus = activity.currentFocus
        // With no focused view there is no window token, so the keyboard is not hidden, but the
        // pause still runs.
        if (currentFocus != null) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        // 等待软键盘收起后再返回
        delay(300)
    }
    // Returns navigateUp's result, false when nothing is left to go back to.
    return navController.navigateUp()
}
