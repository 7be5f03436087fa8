/*
 * Supplies the login page's password field together with an action button and an error label. It
 * inflates its layout into itself and exposes those three views to ErrorPromptView through
 * overridden properties. Beyond that, it only sets the empty-password message from resources
 * during construction.
 */
package xxx.imrock.dw.app.sign.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.sign.listener.ErrorPromptView
import xxx.imrock.dw.app.sign.R
import app.sign.databinding.EditPairBinding

/**
 * 登录页专用
 */
class PwForLoginInputWidget : ErrorPromptView {
    private val binding: EditPairBinding

    override var errorPromptEmpty: String

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.sign_widget_pw_login_input, this)

        binding = EditPairBinding.bind(view)

        errorPromptEmpty = context.getString(R.string.sign_prompt_error_empty_log_psw)
    }

    override val inputEditText: EditText
        get() = binding.loginRealPwInputEt

    override val actionButton: Button
        get() = binding.loginResetThePwBtn

    override val errorTextView: TextView
        get() = binding.loginPwErrPromptTv
}
