/*
 * Makes the bucket shadow visible when an animation starts, undoing the GONE state that
 * animateBucketShadow sets when its fade ends.
 */
package app.media.picker.select

import android.animation.Animator
import android.view.View

internal class ShadowShowListener(private val fragment: BaseOptionSelectFragment<*, *>): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fragment.binding.alphaBucketShadow.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
