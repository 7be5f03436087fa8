/*
 * Supplies fresh InnerTextWatcher objects, all bound to one CloseableInputView, as a function the
 * caller can invoke.
 */
package app.base.dialog.input

import xxx.imrock.dw.app.base.widget.CloseableInputView

class InnerTextWatcherFactory(private val view: CloseableInputView) : () -> CloseableInputView.InnerTextWatcher {
    /**
     * Each call creates a new InnerTextWatcher tied to the same view.
     */
    override fun invoke(): CloseableInputView.InnerTextWatcher = view.InnerTextWatcher()
}
