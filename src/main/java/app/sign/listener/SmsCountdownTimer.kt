/*
 * Counts down one minute in one-second ticks on the widget's get-code button, showing the seconds
 * left, then restores the button's label and enables it.
 */
package app.sign.listener

import android.content.Context
import android.os.CountDownTimer
import xxx.imrock.dw.app.sign.R
import xxx.imrock.dw.app.sign.widget.SmsTxtCodeInputWidget

internal class SmsCountdownTimer(
    private val widget: SmsTxtCodeInputWidget,
    private val context: Context
) : CountDownTimer(60000, 1000) {
    override fun onFinish() {
        widget.binding.getSmsCodeBtn.text = context.getString(R.string.sign_get_sms_code_btn_txt)
        widget.binding.getSmsCodeBtn.isEnabled = true
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the fraction, so 59400 ms shows 59.
        widget.binding.getSmsCodeBtn.text = context.getString(
            R.string.sign_countdown_timer_format,
            millisUntilFinished / 1000
        )
    }
}
