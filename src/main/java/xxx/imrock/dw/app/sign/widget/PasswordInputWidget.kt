/*
 * Provides a password field that inflates its layout into itself and hands the field and its error
 * label to ErrorPromptView. Callers may replace the hint and the empty-field message.
 * validatePassword checks the current text length against 6 to 20 characters, then either shows an
 * animated error or clears the existing one.
 */
package xxx.imrock.dw.app.sign.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import app.sign.listener.ErrorPromptView
import xxx.imrock.dw.app.sign.R
import app.sign.databinding.EditTextBinding

/**
 * 密码输入框
 */
class PasswordInputWidget : ErrorPromptView {
    private val binding: EditTextBinding

    override var errorPromptEmpty: String

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        val view = LayoutInflater.from(context).inflate(R.layout.sign_widget_password_input, this)

        binding = EditTextBinding.bind(view)

        errorPromptEmpty = context.getString(R.string.sign_prompt_error_empty_reg_psw)
    }

    override val inputEditText: EditText
        get() = binding.realPasswordInputEt

    override val errorTextView: TextView
        get() = binding.passwordErrPromptTv

    fun setEditorHint(@StringRes editorHint: Int) {
        binding.realPasswordInputEt.hint = context.getString(editorHint)
    }

    private val passwordRange = 6..20

    fun validatePassword(): Boolean {
        // Both ends of the range are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
        val valid = inputEditText.text.length in passwordRange

        if (!valid) {
            errorTextView.apply {
                text = context.getString(R.string.sign_prompt_error_invalid_pw)

                // Clearing first makes a repeated failure replay the prompt animation from the
                // start.
                clearAnimation()
                startAnimation(errorPromptAnimation)
            }
        } else {
            clearError()
        }

        return valid
    }

    fun setEmptyError(@StringRes errorMessage: Int) {
        errorPromptEmpty = context.getString(errorMessage)
    }
}
