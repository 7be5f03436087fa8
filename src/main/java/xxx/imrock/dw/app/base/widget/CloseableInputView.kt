/*
 * A full-width white input bar with an edit field, a confirm button and a close button. show() can
 * fill in text, makes the bar visible and raises the keyboard; hide() lowers the keyboard, sets
 * the bar GONE and by default clears the text. The close button calls hide() with its defaults.
 * While the view is attached to a window, a text watcher enables the confirm button only when the
 * text is not blank.
 */
package xxx.imrock.dw.app.base.widget

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import app.base.hideSoftInput
import app.base.showSoftInput
import xxx.imrock.dw.app.base.databinding.BaseViewCloseableInputBinding

class CloseableInputView : RelativeLayout {
    /**
     * One lazily created instance, so the watcher removed in onDetachedFromWindow is the same
     * object added in onAttachedToWindow; a fresh instance would never be removed.
     */
    private val innerTextWatcher: InnerTextWatcher by lazy {
        InnerTextWatcher()
    }

    val binding: BaseViewCloseableInputBinding

    val realEditText: EditText by lazy { binding.commonInputEt }

    val confirmButton: Button by lazy { binding.confirmSubmitBtn }

    val closingButton: Button by lazy { binding.closingInputBtn }


    /**
     * Default for hide's clearText; it is read on each call, so changing it affects later hide()
     * calls.
     */
    var clearInputAfterHide: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this as the parent attaches the inflated layout directly under this
        // RelativeLayout.
        binding = BaseViewCloseableInputBinding.inflate(LayoutInflater.from(context), this)

        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setClickable(true)
        setFocusable(true)
        setFocusableInTouchMode(true)
        var color: Int
        val bg = xxx.imrock.dw.com.base.R.color.brand_white
        // API 23 and up resolve the color against the context theme; older versions use the
        // theme-less overload.
        color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getResources().getColor(bg, context.theme)
        } else {
            getResources().getColor(bg)
        }
        setBackgroundColor(color)
        var closeClickListener = View.OnClickListener { hide() }
        binding.closingInputBtn.setOnClickListener(closeClickListener)
    }

    /**
     * When clearText is true, the text is cleared after the bar is set GONE; if the view is
     * attached, the watcher then disables the confirm button.
     */
    fun hide(hideKeyboard: Boolean = true, clearText: Boolean = clearInputAfterHide) {
        if (hideKeyboard)  {
            hideSoftInput(binding.commonInputEt)
        }

        setVisibility(View.GONE)

        if (clearText) {
            binding.commonInputEt.setText("")
        }
    }

    /**
     * A null text keeps the current content, while an empty string replaces it.
     */
    fun show(text: String? = null, showKeyboard: Boolean = true) {
        text?.let { binding.commonInputEt.setText(it) }
        setVisibility(View.VISIBLE)
        if (showKeyboard) {
            showSoftInput(binding.commonInputEt)
        }
    }

    fun getInput(): String {
        return binding.commonInputEt.getText().toString()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.commonInputEt.addTextChangedListener(innerTextWatcher)
    }

    public override fun onDetachedFromWindow() {
        binding.commonInputEt.removeTextChangedListener(innerTextWatcher)
        super.onDetachedFromWindow()
    }

    inner class InnerTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Blank covers empty and whitespace-only text, so "   " disables the button and " a"
            // enables it.
            binding.confirmSubmitBtn.isEnabled = !(s == null || s.isBlank())
        }
    }


}
