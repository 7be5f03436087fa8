/*
 * Runs when the bucket title is tapped and toggles the bucket list with an animation.
 */
package app.media.picker.select

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

class BucketNameAnimationJob(
    private val fragment: BaseOptionSelectFragment<*, *>
) : suspend (TextView) -> Unit {

    override suspend fun invoke(titleView: TextView) {
        val binding = fragment.binding
        val translation = binding.bucketItemStageRv.translationY

        // Either check counts as already shown. A nonzero shadow alpha or a positive translation
        // goes to the fragment's own shadow animation.
        if (binding.alphaBucketShadow.alpha > 0f || translation > 0f) {
            fragment.animateBucketShadow()
        } else {
            // Moves the list down by exactly its height: a 600-pixel list ends at translationY
            // 600.
            val bucketTranslationAnimator = ObjectAnimator.ofFloat(
                binding.bucketItemStageRv,
                View.TRANSLATION_Y,
                binding.bucketItemStageRv.height.toFloat()
            )

            val shadowAlphaAnimator =
                ObjectAnimator.ofFloat(binding.alphaBucketShadow, View.ALPHA, .5f).apply {
                    addListener(ShadowShowListener(fragment))
                }

            fragment.arrowDownAnimation.value?.let { animator ->
                binding.curBucketNameTv.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, animator, null
                )

                animator.start()
            }

            // The slide and the fade to half alpha start together, run for 250 ms at a linear
            // rate, and end together.
            AnimatorSet().apply {
                interpolator = LinearInterpolator()
                duration = 250L
                playTogether(bucketTranslationAnimator, shadowAlphaAnimator)
            }.start()
        }
    }
}
