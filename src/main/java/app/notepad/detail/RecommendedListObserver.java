package app.notepad.detail;

import app.core.ui.common.list.adapter.NotepadAdapter;

import app.base.ConsumableValue;

import app.ui.binding.ViewPagerPanelBinding;

import f.z.ViewBinding;

import h.o.c.Intrinsics;

import java.util.List;

import xxx.imrock.dw.app.notepad.RecommendedFragment;

/**
 * Appends each delivered page of notepads to the adapter, or shows the empty icon.
 */
public final class RecommendedListObserver implements f.o.d0 {
    public final NotepadAdapter adapter;
    public final RecommendedFragment fragment;

    public RecommendedListObserver(RecommendedFragment recommendedFragment, NotepadAdapter notepadAdapter) {
        this.fragment = recommendedFragment;
        this.adapter = notepadAdapter;
    }

    @Override
    public final void a(Object obj) {
        RecommendedFragment recommendedFragment = this.fragment;
        NotepadAdapter notepadAdapter = this.adapter;
        RecommendedFragment.Companion companion = RecommendedFragment.companion;
        Intrinsics.e(recommendedFragment, "this$0");
        Intrinsics.e(notepadAdapter, "$notepadAdapter");
        List list = (List) ((ConsumableValue) obj).take();
        if (list != null) {
            // An empty list never reaches setItems.
            if (list.isEmpty()) {
                // Only page type 1 shows the empty state; for other types an empty page is
                // ignored.
                if (recommendedFragment.getViewModel().pageType == 1) {
                    ViewBinding binding = recommendedFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((ViewPagerPanelBinding) binding).iconView.setVisibility(0);
                    binding = recommendedFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((ViewPagerPanelBinding) binding).group.setVisibility(4);
                    return;
                }
                return;
            }
            // The count is read before the new items are added, so it is the old size.
            notepadAdapter.setItems(list, notepadAdapter.getItemCount());
        }
    }
}
