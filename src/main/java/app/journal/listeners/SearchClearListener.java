package app.journal.listeners;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.journal.SearchFragment;

/**
 * Click handler for the search fragment; every click builds a fresh SearchCancelCoroutine,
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
        // Throws at click time, not construction, if the fragment passed in was null.
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        // run the coroutine for this fragment
        BuildersKt.launch(searchFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchCancelCoroutine(searchFragment));
    }
}
