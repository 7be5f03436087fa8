/*
 * Navigates from the recommended screen to another user's diaries for the given notepad, passing
 * only its id under the key notepadId.
 */
package app.notepad.detail

import androidx.core.os.bundleOf
import app.journal.model.Notepad
import xxx.imrock.dw.app.notepad.RecommendedFragment
import xxx.imrock.dw.app.notepad.R

class OpenOthersDiariesCoroutine(
    private val fragment: RecommendedFragment,
    private val notepad: Notepad
) {
    operator fun invoke() {
        fragment.navController.navigate(
            R.id.actionGlobal2OthersNpDiaries, bundleOf(
                "notepadId" to notepad.id
            )
        );
    }
}
