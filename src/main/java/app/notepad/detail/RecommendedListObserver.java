/*
 * Observer for pages of recommended notepads. A non-empty list is handed to the adapter together
 * with the adapter's current item count. An empty list goes through the page-index check below.
 */
package app.notepad.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import app.related.diff.DiaryAdapter;

import app.base.ConsumableValue;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xxx.imrock.dw.app.notepad.RecommendedFragment;
import xxx.imrock.dw.app.notepad.databinding.NotFragmentRecommendedBinding;

public final class RecommendedListObserver implements Observer {
    public final DiaryAdapter adapter;
    public final RecommendedFragment fragment;

    /**
     * The fragment comes first and the adapter second.
     */
    public RecommendedListObserver(RecommendedFragment recommendedFragment, DiaryAdapter notepadAdapter) {
        this.fragment = recommendedFragment;
        this.adapter = notepadAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        RecommendedFragment recommendedFragment = this.fragment;
        DiaryAdapter notepadAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(recommendedFragment, "this$0");
        Intrinsics.checkNotNullParameter(notepadAdapter, "$notepadAdapter");
        // A null from take() does nothing at all.
        List list = (List) ((ConsumableValue) obj).take();
        if (list != null) {
            if (list.isEmpty()) {
                // Only the first page shows the empty state; an empty later page is ignored.
                if (recommendedFragment.getViewModel().getPageIndex() == 1) {
                    NotFragmentRecommendedBinding binding = recommendedFragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    // The info group is made INVISIBLE rather than GONE, so it keeps its layout
                    // space while the empty image shows.
                    binding.npEmptyIv.setVisibility(View.VISIBLE);
                    binding = recommendedFragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    binding.npInfoGroup.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            }
            // The first page and later pages both take this same call, with the item count as it
            // stands at delivery passed as the second argument.
            notepadAdapter.setItems(list, notepadAdapter.getItemCount());
        }
    }
}
