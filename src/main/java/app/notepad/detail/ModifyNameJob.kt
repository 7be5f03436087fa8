package app.notepad.detail

import android.widget.Button
import app.base.dismissGlobalLoadingDialog
import app.base.showGlobalLoadingDialog
import xxx.imrock.dw.app.base.widget.CloseableInputView
import xxx.imrock.dw.app.notepad.DetailFragment

/** Saves the entered name and closes the input on success. */
class ModifyNameJob(
    private val fragment: DetailFragment,
    private val view: CloseableInputView
) : suspend (Button?) -> Unit {

    override suspend fun invoke(button: Button?) {
        fragment.showGlobalLoadingDialog()
        // On a false result the input stays open with its text, so the entry can be retried.
        if (fragment.viewModel.modifyName(view.input)) {
            view.hide()
        }
        // Runs after either outcome, so the dialog closes whether or not the rename succeeded.
        fragment.dismissGlobalLoadingDialog()
    }
}
