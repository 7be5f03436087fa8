package app.notepad.detail

import android.widget.Button
import app.ui.binding.SearchPanelBinding
import xxx.imrock.dw.app.notepad.DetailFragment

/** Opens the bottom input to edit the notepad name. */
class NpdMineNameJob(private val fragment: DetailFragment) : suspend (Button?) -> Unit {

    override suspend fun invoke(button: Button?) {
        (fragment.binding as SearchPanelBinding).inputView.run {
            // Binds the shared confirm button to ModifyNameJob; the description editor binds the
            // same button to ModifyDescJob.
            confirmButton.tfClick(fragment, ModifyNameJob(fragment, this))
            show(fragment.viewModel.notepad.notepadName)
        }
    }
}
