/*
 * An animator listener that sets the fragment's hidden view to GONE when an animation ends. Its
 * other callbacks do nothing.
 */
package app.listeners

import android.animation.Animator
import android.view.View
import xxx.imrock.dw.app.WelcomeFragment

class HideOnEndListener(private val fragment: WelcomeFragment) : Animator.AnimatorListener {
    /**
     * Android's Animator also calls onAnimationEnd after a cancel, so a cancelled animation still
     * hides the view.
     */
    override fun onAnimationEnd(animator: Animator) {
        fragment.binding.hiddenView.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit
    override fun onAnimationStart(animator: Animator) = Unit
}
