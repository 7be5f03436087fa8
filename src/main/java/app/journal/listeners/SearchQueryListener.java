package app.journal.listeners;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.journal.binding.SearchBinding;
import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.journal.SearchFragment;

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
        fragmentSearchBinding = searchFragment.binding;
        // binding is null once the fragment's view is gone; this throws instead of reading a stale
        // view.
        Intrinsics.checkNotNull(fragmentSearchBinding);
        // The text is copied to a String now, so later edits to noteInput do not change what the
        // coroutine gets.
        String queryText = ((SearchBinding) fragmentSearchBinding).noteInput.getText().toString();
        // run the coroutine for this fragment
        g.f.b.a.a.i.a.y0(searchFragment, null, null, new SearchJoinCoroutine(searchFragment, queryText, null), 3, null);
    }
}
