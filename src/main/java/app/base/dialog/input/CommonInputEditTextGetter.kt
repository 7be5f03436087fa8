/*
 * Gives, as a function, the input field of the given CloseableInputView, read on each call.
 */
package app.base.dialog.input

import android.widget.EditText
import xxx.imrock.dw.app.base.widget.CloseableInputView

class CommonInputEditTextGetter(private val view: CloseableInputView) : () -> EditText {

    override fun invoke(): EditText = view.binding.commonInputEt
}
