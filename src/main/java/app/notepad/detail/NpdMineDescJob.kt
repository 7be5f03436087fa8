package app.notepad.detail

import android.widget.Button
import app.ui.binding.SearchPanelBinding
import xxx.imrock.dw.app.notepad.DetailFragment

/** Opens the bottom input to edit the notepad description. */
class NpdMineDescJob(private val fragment: DetailFragment) : suspend (Button?) -> Unit {

    override suspend fun invoke(button: Button?) {
        (fragment.binding as SearchPanelBinding).inputView.run {
            // Binds the shared confirm button to ModifyDescJob; the name editor binds the same
            // button to ModifyNameJob.
            confirmButton.tfClick(fragment, ModifyDescJob(fragment, this))
            show(fragment.viewModel.notepad.notepadDesc)
        }
    }
}
