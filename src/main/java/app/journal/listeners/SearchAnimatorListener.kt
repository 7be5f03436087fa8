/*
 * Reacts only when a search animation ends, hiding the result cover and focusing the search input;
 * start, repeat and cancel do nothing.
 */
package app.journal.listeners

import android.animation.Animator
import android.view.View
import xxx.imrock.dw.app.journal.SearchFragment

class SearchAnimatorListener(
    private val fragment: SearchFragment
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        fragment.binding.resultJCoverFl.visibility = View.GONE
        fragment.binding.resultJSnInputEt.requestFocus()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

}
