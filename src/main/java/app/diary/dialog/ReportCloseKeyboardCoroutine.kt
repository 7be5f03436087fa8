package app.diary.dialog

import app.base.hideSoftInput
import app.base.awaitScroll
import xxx.imrock.dw.app.base.SoftInputKeyboard
import xxx.imrock.dw.app.diary.ReportFragment

class ReportCloseKeyboardCoroutine(private val reportFragment: ReportFragment) {
    suspend fun run() {
        // Only when the keyboard is showing is it hidden and the scroll view's next layout awaited;
        // navigation up happens in either case.
        if (SoftInputKeyboard.isKeyboardShown) {
            hideSoftInput(reportFragment.binding.reportContentInputEt)
            awaitScroll(reportFragment.binding.reportContentScrollV)
        }
        reportFragment.navController.navigateUp()
    }
}
