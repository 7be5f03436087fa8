/*
 * Sets the search scroll view to GONE when its slide-off ends, so it stops taking layout space
 * once out of sight; the other callbacks do nothing.
 */
package app.journal.listeners

import android.animation.Animator
import android.view.View
import xxx.imrock.dw.app.journal.SearchFragment

class SearchViewHideListener(private val fragment: SearchFragment) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        fragment.binding.searchScrollV.visibility = View.GONE
    }

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
