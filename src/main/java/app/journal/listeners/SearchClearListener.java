package app.journal.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.journal.SearchFragment;

/**
 * Click handler for the search fragment; every click builds a fresh SearchViewCreatedCoroutine,
 * never a reused one.
 */
public final class SearchClearListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public SearchClearListener(final SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchFragment searchFragment = this.fragment;
        int defaultIndex = SearchFragment.DEFAULT_INDEX;
        // Throws at click time, not construction, if the fragment passed in was null.
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        // run the coroutine for this fragment
        g.f.b.a.a.i.a.y0(searchFragment, null, null, new SearchViewCreatedCoroutine(searchFragment, null), 3, null);
    }
}
