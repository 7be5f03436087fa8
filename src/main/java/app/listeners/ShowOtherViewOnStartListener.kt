/*
 * An animator listener that makes the fragment's otherShownView visible when an animation starts.
 * The cancel, end and repeat callbacks do nothing.
 */
package app.listeners

import android.animation.Animator
import android.view.View
import xxx.imrock.dw.app.WelcomeFragment

class ShowOtherViewOnStartListener(private val fragment: WelcomeFragment) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationEnd(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = with(fragment) {
        binding.otherShownView.visibility = View.VISIBLE
    }
}
