package app.journal.listeners;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.journal.SearchFragment;
import xxx.imrock.dw.app.journal.databinding.JouFragmentSearchBinding;

/**
 * Click handler that reads noteInput and hands its text to a new SearchJoinCoroutine.
 */
public final class SearchQueryListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public SearchQueryListener(final SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewBinding fragmentSearchBinding;
        SearchFragment searchFragment = this.fragment;
        int defaultIndex = SearchFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        fragmentSearchBinding = searchFragment.getBinding();
        // binding is null once the fragment's view is gone; this throws instead of reading a stale
        // view.
        Intrinsics.checkNotNull(fragmentSearchBinding);
        // The text is copied to a String now, so later edits to noteInput do not change what the
        // coroutine gets.
        String queryText = ((JouFragmentSearchBinding) fragmentSearchBinding).resultJSnInputEt.getText().toString();
        // run the coroutine for this fragment
        BuildersKt.launch(searchFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchJoinCoroutine(searchFragment, queryText));
    }
}
