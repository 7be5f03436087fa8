/*
 * An animator listener that makes the fragment's shownView visible as soon as an animation starts.
 * The cancel, end and repeat callbacks are no-ops.
 */
package app.listeners

import android.animation.Animator
import android.view.View
import xxx.imrock.dw.app.WelcomeFragment

class ShowViewOnStartListener(private val fragment: WelcomeFragment) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationEnd(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = with(fragment) {
        binding.shownView.visibility = View.VISIBLE
    }
}
