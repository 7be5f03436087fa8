/*
 * Plays a card flip on click. The front card turns about its Y axis from 0 to -90 degrees, then
 * the back card turns from -90 to -180, in sequence and with the fragment's flip interpolator. A
 * CreateAnimatorListener for the fragment observes the whole set.
 */
package app.journal.listeners;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import xxx.imrock.dw.app.journal.CreateFragment;

public final class FlipAnimationClickListener
        implements android.view.View.OnClickListener {

    public final CreateFragment fragment;

    @Override
    public final void onClick(View view) {
        // Card flip: the front turns away to -90, then the back turns in from -90 to -180
        fragment.getBinding().frontCard.setCameraDistance(16000.0F);
        ObjectAnimator firstHalf = ObjectAnimator.ofFloat(fragment.getBinding().frontCard, "rotationY",
                new float[]{0.0F, -90.0F});
        // Both cards get the same large camera distance, which keeps the perspective distortion of
        // the Y rotation small and the same in both halves.
        fragment.getBinding().backCard.setCameraDistance(16000.0F);
        ObjectAnimator secondHalf = ObjectAnimator.ofFloat(fragment.getBinding().backCard, "rotationY",
                new float[]{-90.0F, -180.0F});
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(fragment.flipInterpolator.getValue());
        // On an AnimatorSet, setDuration and setInterpolator apply to every child. Each half
        // therefore takes 600 ms, and the flip takes 1200 ms.
        set.setDuration(600L);
        set.playSequentially(firstHalf, secondHalf);
        set.addListener(new CreateAnimatorListener(fragment));
        set.start();
    }

    public FlipAnimationClickListener(CreateFragment createfragment) {
        fragment = createfragment;
    }
}
