package app.diary.dialog

import app.util.hideKeyboard
import app.util.scrollToEnd
import xxx.imrock.dw.app.base.SoftInputKeyboard
import xxx.imrock.dw.app.diary.ReportFragment

class ReportCloseKeyboardCoroutine(private val reportFragment: ReportFragment) {
    suspend fun run() {
        // Only when the keyboard is showing is it hidden and the content scrolled to its end;
        // navigation up happens in either case.
        if (SoftInputKeyboard.keyboardVisible) {
            reportFragment.binding.contentInput.hideKeyboard()
            reportFragment.binding.scrollView.scrollToEnd()
        }
        reportFragment.navController.navigateUp()
    }
}
