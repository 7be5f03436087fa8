package app.notepad.detail;

import app.ui.binding.ViewPagerPanelBinding;

import app.journal.model.Notepad;

import f.z.ViewBinding;

import h.o.c.Intrinsics;

import xxx.imrock.dw.app.notepad.RecommendedFragment;

/**
 * Shows the panel group and binds the delivered notepad into it.
 */
public final class RecommendedMatchObserver implements f.o.d0 {
    public final RecommendedFragment fragment;

    public RecommendedMatchObserver(RecommendedFragment recommendedFragment) {
        this.fragment = recommendedFragment;
    }

    @Override
    public final void a(Object obj) {
        RecommendedFragment recommendedFragment = this.fragment;
        Notepad notepad = (Notepad) obj;
        RecommendedFragment.Companion companion = RecommendedFragment.companion;
        Intrinsics.e(recommendedFragment, "this$0");
        // A null notepad changes nothing, so the panel keeps its last content.
        if (notepad != null) {
            ViewBinding binding = recommendedFragment.binding;
            Intrinsics.checkNotNull(binding);
            // 0 is View.VISIBLE; the group is made visible only if it is not already.
            if (((ViewPagerPanelBinding) binding).group.getVisibility() != 0) {
                binding = recommendedFragment.binding;
                Intrinsics.checkNotNull(binding);
                ((ViewPagerPanelBinding) binding).group.setVisibility(0);
            }
            binding = recommendedFragment.binding;
            Intrinsics.checkNotNull(binding);
            ((ViewPagerPanelBinding) binding).group.post(new RecommendedBindRunnable(recommendedFragment, notepad));
        }
    }
}
