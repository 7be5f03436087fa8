/*
 * Runs DetailFetchCoroutine on the IO dispatcher and stores what it returns in DetailViewModel.
 */
package app.notepad.detail

import app.log.Logger
import app.model.link.convertAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailRequestCoroutine(
    private val viewModel: DetailViewModel,
) {
    suspend operator fun invoke() {
        val notepadDetail = try {
            withContext(Dispatchers.IO) {
                DetailFetchCoroutine().invoke()
            }
        } catch (t: Throwable) {
            // Any error thrown by the fetch is logged and becomes null, so the view model is left
            // unchanged.
            Logger.logThrowable(t)
            null
        }
        notepadDetail?.let {
            it.myOwnApiNotepad?.convert()?.let(viewModel::saveNotepad)
            it.bindApiNotepads?.convertAll()?.let {
                // Each part is stored only when present, and the converted bound notepads go into
                // saved state under "matched".
                viewModel.savedState["matched"] = it
            }
        }
    }
}
