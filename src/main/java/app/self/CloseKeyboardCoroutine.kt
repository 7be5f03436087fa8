/*
 * Leaves the feedback screen, first hiding a visible soft keyboard and suspending on the refresh
 * layout's awaitFinish before navigating up.
 */
package app.self

import app.base.hideSoftInput
import xxx.imrock.dw.app.base.SoftInputKeyboard
import xxx.imrock.dw.app.self.FeedbackFragment

class CloseKeyboardCoroutine(private val fragment: FeedbackFragment) {

    suspend operator fun invoke() {
        if (SoftInputKeyboard.isKeyboardShown) {
            hideSoftInput(fragment.binding.inputView)
            fragment.binding.refreshLayout.awaitFinish()
        }
        fragment.navController.navigateUp()
    }
}
