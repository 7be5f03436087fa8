/*
 * Saves a new notepad description typed into a closeable input. The save runs inside the global
 * loading dialog, and the input is hidden only when the view model reports success.
 */
package app.notepad.detail

import android.view.View
import app.base.dismissGlobalLoadingDialog
import app.base.showGlobalLoadingDialog
import xxx.imrock.dw.app.base.widget.CloseableInputView
import xxx.imrock.dw.app.notepad.DetailFragment

/** Saves the entered description and closes the input on success. */
class ModifyDescJob(
    private val fragment: DetailFragment,
    private val view: CloseableInputView
) : suspend (View?) -> Unit {

    override suspend fun invoke(button: View?) {
        fragment.showGlobalLoadingDialog()
        // On a false result the input stays open, so the user can retry.
        if (fragment.viewModel.modifyDesc(view.getInput())) {
            view.hide()
        }
        fragment.dismissGlobalLoadingDialog()
    }
}
