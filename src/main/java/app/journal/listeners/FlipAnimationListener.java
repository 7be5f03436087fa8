package app.journal.listeners;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.journal.SearchFragment;
import xxx.imrock.dw.app.journal.databinding.JouFragmentSearchBinding;

/**
 * Click handler that flips the result card: the cover turns edge-on, then its back turns the rest
 * of the half-turn.
 */
public final class FlipAnimationListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public FlipAnimationListener(final SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchFragment searchFragment = this.fragment;
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        // Every binding read is null-checked, so the flip throws if the fragment's view is gone.
        JouFragmentSearchBinding binding = searchFragment.getBinding();
        binding.resultJCoverFl.setCameraDistance(16000.0f);
        // 0 to -90 degrees leaves the cover edge-on, where the hand-over to its back is hidden.
        ObjectAnimator first = ObjectAnimator.ofFloat(binding.resultJCoverFl, "rotationY", 0.0f, -90.0f);
        binding.resultJCoverBackV.setCameraDistance(16000.0f);
        // Starts at -90 so the back appears edge-on where the cover stopped, and ends at -180.
        ObjectAnimator second = ObjectAnimator.ofFloat(binding.resultJCoverBackV, "rotationY", -90.0f, -180.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        // Applies to each child, so the two quarter turns take 600 ms each, about 1200 ms in all.
        animatorSet.setDuration(600L);
        // second waits for first to end; without after() both would turn at once.
        animatorSet.play(second).after(first);
        animatorSet.addListener(new SearchAnimatorListener(searchFragment));
        animatorSet.start();
    }
}
