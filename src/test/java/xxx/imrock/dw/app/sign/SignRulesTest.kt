/*
 * Checks two input rules directly on sign widgets built under Theme_Dw, with no activity.
 * PasswordInputWidget.validatePassword accepts 6 to 20 characters and sets or clears its error
 * text, and MobileInfoInputWidget turns calling-code text into a number.
 */
package xxx.imrock.dw.app.sign

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xxx.imrock.dw.app.sign.widget.MobileInfoInputWidget
import xxx.imrock.dw.app.sign.widget.PasswordInputWidget

@RunWith(RobolectricTestRunner::class)
class SignRulesTest {
    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.Theme_Dw)

    @Test
    fun passwordLengthIsSixToTwenty() {
        val widget = PasswordInputWidget(context, null)
        // valid fills the field with that many x's and returns the check, testing both edges: 5
        // and 21 fail, 6 and 20 pass.
        fun valid(length: Int) = widget.apply { inputEditText.setText("x".repeat(length)) }.validatePassword()
        assertFalse(valid(5))
        assertEquals("密码长度应为6-20位", widget.errorTextView.text)
        assertTrue(valid(6))
        assertEquals("", widget.errorTextView.text)
        assertTrue(valid(20))
        assertFalse(valid(21))
        assertFalse(valid(0))
    }

    @Test
    fun callingCodeDropsOnePlusAndFallsBackTo86() {
        val widget = MobileInfoInputWidget(context, null)
        // A leading plus is dropped; empty text, a lone plus or non-digits give 86. The button
        // always shows the code with a plus, e.g. "abc" shows "+86".
        for ((given, code) in listOf("+852" to 852, "1" to 1, "" to 86, "+" to 86, "abc" to 86)) {
            widget.setCallingCodeText(given)
            // given is the failure message, so a failure names the input.
            assertEquals(given, code, widget.callingCode)
            assertEquals("+$code", widget.actionButton!!.text)
        }
    }
}
