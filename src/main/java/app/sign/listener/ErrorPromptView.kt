/*
 * Gives a form field a shared error-prompt behavior: subclasses supply the input, the error label
 * and the empty-input message, and this layout checks the input, shows or clears the message and
 * plays a bounce animation on it. A text watcher is attached only while the view is in a window,
 * so typing non-blank text then clears any shown error by itself.
 */
package app.sign.listener

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.log.Logger
import xxx.imrock.dw.app.sign.R

abstract class ErrorPromptView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
) : RelativeLayout(
    context, attrs, defStyleAttr, defStyleRes
) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    /**
     * Turned off so the bouncing error label can draw outside this layout's bounds.
     */
    init {
        clipChildren = false
        clipToPadding = false
        clipToOutline = false
    }

    abstract val errorTextView: TextView
    abstract var errorPromptEmpty: String
    abstract val inputEditText: EditText
    open val actionButton: Button?
        get() = null

    /**
     * Loaded once on first use and reused for each prompt.
     */
    val errorPromptAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.sign_error_prompt_tx_bounce)
    }

    private val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no op
        }

        override fun afterTextChanged(editable: Editable?) {
            // Whitespace-only text does not clear the prompt.
            if (!editable.isNullOrBlank()) {
                clearError()
            }
        }
    }

    fun validate(): Boolean {
        val txt: Editable? = inputEditText.text
        // True here means the input is empty, and the method returns the opposite, so a true
        // result means the field has text; text of only spaces counts as filled.
        val valid = txt == null || txt.isEmpty()
        if (valid) {
            errorTextView.text = errorPromptEmpty
            errorTextView.clearAnimation()
            errorTextView.startAnimation(errorPromptAnimation)
        } else {
            clearError()
        }
        return !valid
    }

    /**
     * Puts a restored value into the input.
     */
    fun setData(value: String) {
        inputEditText.setText(value)
    }

    fun clearError() {
        errorTextView.clearAnimation()
        errorTextView.text = ""
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        inputEditText.addTextChangedListener(inputWatcher)
    }

    override fun onDetachedFromWindow() {
        runCatching {
            inputEditText.removeTextChangedListener(inputWatcher)
        }.onFailure { Logger.logThrowable(it) }
        super.onDetachedFromWindow()
    }
}
