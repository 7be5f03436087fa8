/*
 * Shows the finish-to-join button when its fade-in starts, so it appears at alpha 0 and then fades
 * up; the other callbacks do nothing.
 */
package app.journal.listeners

import android.animation.Animator
import android.view.View
import xxx.imrock.dw.app.journal.SearchFragment

class SearchViewShowListener(private val fragment: SearchFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        fragment.binding.jsFinishToJoinBtn.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
