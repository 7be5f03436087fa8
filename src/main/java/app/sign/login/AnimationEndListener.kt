/*
 * Moves the fragment to the main screen a fixed pause after an animation ends; the other animator
 * callbacks are empty.
 */
package app.sign.login

import android.animation.Animator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.sign.MainFragment

class AnimationEndListener(val fragment: MainFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        // The fragment itself serves as the coroutine scope
        fragment.launch {
            // A suspending delay keeps the thread free while navigation waits 800 ms.
            delay(800)
            fragment.navigateToMain()
        }
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

}
