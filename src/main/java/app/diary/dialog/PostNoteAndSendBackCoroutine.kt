/*
 * Posts the note with the button disabled and spinning; a posted comment is returned as a fragment
 * result before leaving, while null restores the button with a tick icon.
 */
package app.diary.dialog

import android.graphics.Color
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import xxx.imrock.dw.app.diary.NoteInputFragment
import xxx.imrock.dw.app.diary.R

class PostNoteAndSendBackCoroutine(val fragment: NoteInputFragment) {
    suspend operator fun invoke() {
        // Spinning drawable shown on the button while the note is being posted
        val iconDrawable = CircularProgressDrawable(fragment.requireContext()).apply {
            setColorSchemeColors(Color.BLACK)
        }
        fragment.binding.dniPostingNoteBtn.apply {
            icon = iconDrawable
            isEnabled = false
        }
        // The progress drawable spins only once started.
        iconDrawable.start()
        fragment.viewModel.postCommentNote()?.let {
            // The key postedNote names both the result and its bundle entry.
            fragment.setFragmentResult("postedNote", bundleOf("postedNote" to it))
            fragment.navController.navigateUp()
        } ?: run {
            fragment.binding.dniPostingNoteBtn.apply {
                isEnabled = true
                setIconResource(R.drawable.base_ic_tick_check)
            }
        }
    }
}
