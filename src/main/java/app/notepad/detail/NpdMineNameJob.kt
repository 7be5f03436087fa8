/*
 * Opens the shared bottom input, prefilled with the current notepad name, with its confirm button
 * wired to ModifyNameJob.
 */
package app.notepad.detail

import android.view.View
import app.base.tfClick
import xxx.imrock.dw.app.notepad.DetailFragment

/** Opens the bottom input to edit the notepad name. */
class NpdMineNameJob(private val fragment: DetailFragment) : suspend (View?) -> Unit {

    override suspend fun invoke(button: View?) {
        fragment.binding.detailInputCiv.run {
            // The confirm block is set on every open because the description editor uses this same
            // input.
            confirmButton.tfClick(fragment, block = ModifyNameJob(fragment, this))
            show(fragment.viewModel.getNotepad().name)
        }
    }
}
