/*
 * Watches the writer-name field on the create screen. The submit button stays enabled only while
 * the text is not blank, and each change is saved under "writerName" for the create request.
 */
package app.journal.listeners

import android.text.Editable
import android.text.TextWatcher
import xxx.imrock.dw.app.journal.CreateFragment

class WriterNameWatcher(
    private val fragment: CreateFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val isBlankData = s == null || s.isBlank()
        fragment.binding.submitButton.isEnabled = isBlankData == false
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        fragment.viewModel.savedStateHandle.set("writerName", s.toString())
    }
}
