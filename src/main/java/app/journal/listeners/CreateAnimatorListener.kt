/*
 * When the create form's transition animation ends, it switches the form from the title step to
 * the content step. The title input is hidden and stops being watched, and a new WriterNameWatcher
 * is stored on the fragment and put on the content input, which takes focus. The submit button
 * becomes a disabled save button wired to CreateSaveClickListener; the other animator callbacks do
 * nothing.
 */
package app.journal.listeners

import android.animation.Animator
import android.view.View
import com.google.android.material.button.MaterialButton
import xxx.imrock.dw.app.journal.CreateFragment
import xxx.imrock.dw.app.journal.R

internal class CreateAnimatorListener(
    private val fragment: CreateFragment,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        val form = fragment.binding
        form.titleInput.visibility = View.GONE
        form.titleInput.removeTextChangedListener(fragment.journalNameTextWatcher)
        fragment.writerNameTextWatcher = WriterNameWatcher(fragment)
        form.contentInput.addTextChangedListener(fragment.writerNameTextWatcher)
        form.contentInput.requestFocus()
        // The next button becomes the save button, and it starts disabled.
        form.submitButton.isEnabled = false
        (form.submitButton as MaterialButton).setIconResource(R.drawable.base_ic_tick_check)
        form.submitButton.setOnClickListener(CreateSaveClickListener(fragment))
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
