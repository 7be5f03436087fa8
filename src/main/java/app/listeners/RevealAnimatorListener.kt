/*
 * An animator listener that sets the fragment's last-page controls to VISIBLE when an animation
 * starts, so they appear as the fade begins from alpha 0. Its other callbacks do nothing.
 */
package app.listeners

import android.animation.Animator
import android.view.View
import xxx.imrock.dw.app.WelcomeFragment

class RevealAnimatorListener(private val fragment: WelcomeFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) = Unit
    override fun onAnimationEnd(animator: Animator) = Unit
    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = with(fragment) {
        binding.lastPageControls.visibility = View.VISIBLE
    }

}
