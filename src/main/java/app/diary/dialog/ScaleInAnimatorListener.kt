/*
 * Reveals a button group and an icon when a scale-in animation begins; only the start callback
 * acts.
 */
package app.diary.dialog

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import xxx.imrock.dw.com.base.ButtonToggleConsGroup

class ScaleInAnimatorListener(private val group: ButtonToggleConsGroup, private val icon: ImageView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {

    }


    override fun onAnimationEnd(animator: Animator) {

    }


    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {
        // Zero scale before showing, so the group grows from nothing rather than flashing at full
        // size.
        group.scaleX = 0.0f
        group.scaleY = 0.0f
        group.visibility = View.VISIBLE
        icon.visibility = View.VISIBLE
    }
}
