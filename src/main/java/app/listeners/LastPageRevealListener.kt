/*
 * Watches ViewPager2 page changes and, on the last slide, fades the last-page controls from alpha
 * 0 to 1 over 300 ms with linear timing. RevealAnimatorListener makes the controls visible when
 * the fade starts.
 */
package app.listeners

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.viewpager2.widget.ViewPager2
import xxx.imrock.dw.app.WelcomeFragment

/**
 * Reveals the controls once the last intro slide is reached.
 */
class LastPageRevealListener(private val fragment: WelcomeFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The last index is size - 1. With 4 drawings, only position 3 gets past this check.
        if (position != fragment.guideDrawingResList.size - 1) return
        with(fragment) {
            // Already-visible controls are left alone, so returning to the last page does not
            // replay the fade.
            if (binding.lastPageControls.visibility == View.VISIBLE) return

            val anim = ObjectAnimator.ofFloat(binding.lastPageControls, View.ALPHA, 0f, 1f)
            anim.addListener(RevealAnimatorListener(this@with))
            anim.duration = 300L
            anim.interpolator = LinearInterpolator()
            anim.start()
        }
    }

}
