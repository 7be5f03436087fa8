/*
 * Shows the register-success stamp view as soon as the animation starts; the remaining animator
 * callbacks do nothing.
 */
package app.sign.login

import android.animation.Animator
import android.view.View
import xxx.imrock.dw.app.sign.MainFragment

class AnimationStartListener(val fragment: MainFragment) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {
        // The stamp stays visible afterwards, since nothing here hides it again.
        fragment.binding.smRegisterSuccessStamp.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
