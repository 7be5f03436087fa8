/*
 * Navigates, on click, to the diaries page of the given notepad, passing its id as a navigation
 * argument. The clicked View is ignored.
 */
package app.notepad.detail

import android.view.View
import androidx.core.os.bundleOf
import app.journal.model.Notepad
import xxx.imrock.dw.app.notepad.DetailFragment
import xxx.imrock.dw.app.notepad.R

/** Opens the diaries page of the clicked matched notepad. */
class MatchedDataNavJob(
    private val fragment: DetailFragment,
    private val item: Notepad
) : suspend (View?) -> Unit {

    override suspend fun invoke(view: View?) {
        // The target page must read the id under this same "notepadId" key.
        fragment.navController.navigate(
            R.id.actionGlobal2OthersNpDiaries,
            bundleOf("notepadId" to item.id)
        )
    }
}
