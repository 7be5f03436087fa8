/*
 * Forces a reload of the main fragment. It turns on the swipe-refresh spinner, marks the fragment
 * as needing a reload, then calls the fragment's refresh handler.
 */
package app.home.main;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.home.MainFragment;

public final class MainRefreshRunnable implements Runnable {

    public final MainFragment fragment;

    public MainRefreshRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MainFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        fragment.getBinding().bookStageRefreshSrl.setRefreshing(true);
        // The reload flag is set before onRefresh is called, so it is already true when that
        // method runs.
        fragment.setNeedsReload(true);
        fragment.onRefresh();
    }
}
