/*
 * Starts the join with the nickname typed on the search result. On click it reads
 * resultJSnInputEt's text and launches SearchJoinCoroutine with it, using the SearchFragment as
 * the CoroutineScope. An empty field is passed on as an empty string, and every tap launches
 * another join.
 */
package app.journal.listeners;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.journal.SearchFragment;

/**
 * Click handler that reads the nickname input and hands its text to a new SearchJoinCoroutine.
 */
public final class SearchFinishJoinClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public SearchFinishJoinClickListener(final SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchFragment searchFragment = this.fragment;
        // Checks the captured fragment. A null one throws here, before any view is read or
        // anything is launched.
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        // binding is null once the fragment's view is gone; this throws instead of reading a stale
        // view.
        // The text is copied to a String now, so later edits to the nickname do not change what the
        // coroutine gets.
        String nickname = searchFragment.getBinding().resultJSnInputEt.getText().toString();
        // run the coroutine for this fragment
        BuildersKt.launch(searchFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchJoinCoroutine(searchFragment, nickname));
    }
}
