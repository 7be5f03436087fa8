/*
 * Combines an SMS code field, a request button and an error label with a CountDownTimer that
 * SmsCountdownTimerProvider builds from this widget and its context. startCountDown disables the
 * button and starts the timer. resetState clears the input and error text, re-enables the button
 * with its default label and cancels the timer. The timer is also cancelled when the view leaves
 * the window.
 */
package xxx.imrock.dw.app.sign.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.sign.listener.ErrorPromptView
import app.sign.listener.SmsCountdownTimerProvider
import xxx.imrock.dw.app.sign.R
import app.sign.databinding.ButtonFormBinding

/**
 * 短信验证码输入框和获取短信验证码按钮
 */
class SmsTxtCodeInputWidget : ErrorPromptView {
    /**
     * The timer is created on first access, so resetState or a detach on a widget that never
     * counted down still builds one before cancelling it.
     */
    private val countDownTimer: CountDownTimer by lazy(
        SmsCountdownTimerProvider(
            this,
            context
        )
    )

    internal val binding: ButtonFormBinding

    override var errorPromptEmpty: String

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        val view = LayoutInflater.from(context).inflate(R.layout.sign_widget_sms_code_input, this)
        binding = ButtonFormBinding.bind(view)

        errorPromptEmpty = context.getString(R.string.sign_prompt_error_empty_sms_cod)
    }

    override val inputEditText: EditText
        get() = binding.smsCodeInputEt

    override val actionButton: Button
        get() = binding.getSmsCodeBtn

    override val errorTextView: TextView
        get() = binding.scErrorPromptTv

    fun resetState() {
        binding.smsCodeInputEt.setText("")

        binding.getSmsCodeBtn.apply {
            isEnabled = true
            text = this@SmsTxtCodeInputWidget.context.getString(R.string.sign_get_sms_code_btn_txt)
        }

        countDownTimer.cancel()
        binding.scErrorPromptTv.setText("")
    }

    fun startCountDown() {
        binding.getSmsCodeBtn.isEnabled = false
        countDownTimer.start()
    }

    /**
     * Cancelling here stops the timer from updating views after they are no longer shown.
     */
    override fun onDetachedFromWindow() {
        countDownTimer.cancel()
        super.onDetachedFromWindow()
    }
}
