/*
 * Opens the shared bottom input, prefilled with the current notepad description, with its confirm
 * button wired to ModifyDescJob.
 */
package app.notepad.detail

import android.view.View
import app.base.tfClick
import xxx.imrock.dw.app.notepad.DetailFragment

/** Opens the bottom input to edit the notepad description. */
class NpdMineDescJob(private val fragment: DetailFragment) : suspend (View?) -> Unit {

    override suspend fun invoke(button: View?) {
        fragment.binding.detailInputCiv.run {
            // The confirm block is set on every open because the name editor uses this same input.
            confirmButton.tfClick(fragment, block = ModifyDescJob(fragment, this))
            show(fragment.viewModel.getNotepad().desc)
        }
    }
}
