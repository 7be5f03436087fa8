/*
 * Leaves the create screen by navigating up, first hiding the soft keyboard if it is showing.
 */
package app.journal.listeners

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.base.awaitScroll
import xxx.imrock.dw.app.base.SoftInputKeyboard
import xxx.imrock.dw.app.journal.CreateFragment

internal class EnsureKeyboardClosedAction(private val fragment: CreateFragment) {
    suspend operator fun invoke(): Boolean {
        if (SoftInputKeyboard.isKeyboardShown) {
            fragment.requireActivity().apply {
                currentFocus?.let {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(it.windowToken, 0)
                }
            }
            // Suspends in awaitScroll on the form's scroll view before navigating.
            awaitScroll(fragment.binding.scrollView)
        }
        // Returns navigateUp's result, which is false when there is nothing to navigate up to.
        return fragment.navController.navigateUp()
    }
}
