/*
 * Builds a mobile-number input view with a calling-code button by inflating its layout into itself
 * and handing the number field, button and error label to ErrorPromptView through overridden
 * properties. The button first shows the default code 86 and sends clicks to the shared
 * MobileInfoClickListener instance. setCallingCodeText later turns a picked code string back into
 * callingCode and refreshes the button label.
 */
package xxx.imrock.dw.app.sign.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.sign.listener.ErrorPromptView
import app.sign.listener.MobileInfoClickListener
import xxx.imrock.dw.app.sign.R
import app.sign.databinding.EditFormBinding

/**
 * 手机号输入框和区号选择按钮
 */
class MobileInfoInputWidget : ErrorPromptView {
    private val binding: EditFormBinding

    companion object {
        const val NO_CODE = 0
    }

    /**
     * 区号，默认 86
     */
    var callingCode: Int = 86

    override var errorPromptEmpty: String

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.sign_widget_mob_info_input, this)   //获取布局填充器，并将布局inflate到当前布局

        binding = EditFormBinding.bind(view)

        binding.pickCallingCodeBtn.apply {
            text = context.getString(
                R.string.sign_calling_code_format,
                callingCode
            )
            setOnClickListener(MobileInfoClickListener.INSTANCE)
        }

        errorPromptEmpty = context.getString(R.string.sign_prompt_error_empty_mob_num)
    }

    override val inputEditText: EditText
        get() = binding.mobileNumberInputEt

    override val actionButton: Button
        get() = binding.pickCallingCodeBtn

    override val errorTextView: TextView
        get() = binding.mnErrorPromptTv

    fun setCallingCodeText(callingCode: String) {
        var code = callingCode

        // A leading plus sign is dropped, so for example "+44" parses as 44.
        if (code.startsWith('+')) {
            code = code.substring(1)
        }

        // An empty or non-numeric code such as "abc" falls back to 86 instead of failing.
        this.callingCode = when {
            code.isEmpty() -> 86
            else -> code.toIntOrNull() ?: 86
        }

        binding.pickCallingCodeBtn.text = context.getString(
            R.string.sign_calling_code_format,
            this.callingCode
        )
    }
}
