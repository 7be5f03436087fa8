/*
 * Observer for the currently recommended notepad. Unlike the list observers, it receives the
 * Notepad directly, without a ConsumableValue wrapper. For a non-null value it makes sure the info
 * group is shown, then posts a RecommendedBindRunnable to that group to fill in the details.
 */
package app.notepad.detail;

import android.view.View;

import app.journal.model.Notepad;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.RecommendedFragment;
import xxx.imrock.dw.app.notepad.databinding.NotFragmentRecommendedBinding;

public final class RecommendedMatchObserver implements Observer {
    public final RecommendedFragment fragment;

    public RecommendedMatchObserver(RecommendedFragment recommendedFragment) {
        this.fragment = recommendedFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RecommendedFragment recommendedFragment = this.fragment;
        Notepad notepad = (Notepad) obj;
        Intrinsics.checkNotNullParameter(recommendedFragment, "this$0");
        // A null notepad leaves the screen as it is, including any empty state set by
        // RecommendedListObserver.
        if (notepad != null) {
            NotFragmentRecommendedBinding binding = recommendedFragment.getBinding();
            Intrinsics.checkNotNull(binding);
            // The group is made visible only if it is not already.
            if (binding.npInfoGroup.getVisibility() != View.VISIBLE) {
                binding = recommendedFragment.getBinding();
                Intrinsics.checkNotNull(binding);
                binding.npInfoGroup.setVisibility(View.VISIBLE);
            }
            binding = recommendedFragment.getBinding();
            Intrinsics.checkNotNull(binding);
            // post queues the binding to run later on the UI thread instead of inside this
            // callback.
            binding.npInfoGroup.post(new RecommendedBindRunnable(recommendedFragment, notepad));
        }
    }
}
