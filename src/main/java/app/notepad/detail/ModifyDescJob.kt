package app.notepad.detail

import android.widget.Button
import app.base.dismissGlobalLoadingDialog
import app.base.showGlobalLoadingDialog
import xxx.imrock.dw.app.base.widget.CloseableInputView
import xxx.imrock.dw.app.notepad.DetailFragment

/** Saves the entered description and closes the input on success. */
class ModifyDescJob(
    private val fragment: DetailFragment,
    private val view: CloseableInputView
) : suspend (Button?) -> Unit {

    override suspend fun invoke(button: Button?) {
        fragment.showGlobalLoadingDialog()
        // On a false result the input stays open with its text, so the entry can be retried.
        if (fragment.viewModel.modifyDesc(view.input)) {
            view.hide()
        }
        // Runs after either outcome, so the dialog closes whether or not the save succeeded.
        fragment.dismissGlobalLoadingDialog()
    }
}
