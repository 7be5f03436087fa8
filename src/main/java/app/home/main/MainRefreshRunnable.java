package app.home.main;

import app.main.databinding.HomeBinding;

import f.z.ViewBinding;

import h.o.c.Intrinsics;

import xxx.imrock.dw.app.home.MainFragment;

/**
 * Starts a refresh from code: turns the spinner on, flags a reload, then calls onRefresh.
 */
public final class MainRefreshRunnable implements Runnable {

    public final MainFragment fragment;

    public MainRefreshRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MainFragment fragment = this.fragment;
        MainFragment.Companion companion = MainFragment.companion;
        Intrinsics.e(fragment, "this$0");

        ViewBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((HomeBinding) binding).refreshLayout.setRefreshing(true);
        // Set before onRefresh so that call already sees the reload flag.
        fragment.needsReload = true;
        fragment.onRefresh();
    }
}
