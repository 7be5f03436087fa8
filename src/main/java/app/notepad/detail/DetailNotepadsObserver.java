/*
 * LiveData observer that feeds matched notepad lists into the detail fragment's adapter. Each
 * emission is a ConsumableValue, and take() yields the list. A null result leaves the adapter
 * untouched; otherwise the new list is diffed against the current items.
 */
package app.notepad.detail;

import app.base.ConsumableValue;

import app.journal.api.JournalDiffCallback;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xxx.imrock.dw.app.notepad.DetailFragment;

public final class DetailNotepadsObserver implements Observer {
    public final DetailFragment.MatchedNotepadAdapter adapter;
    public final DetailFragment fragment;

    /**
     * The adapter and fragment are fixed at construction, and the fragment is also passed to the
     * diff call.
     */
    public DetailNotepadsObserver(DetailFragment.MatchedNotepadAdapter notepadsAdapter, DetailFragment detailFragment) {
        this.adapter = notepadsAdapter;
        this.fragment = detailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DetailFragment.MatchedNotepadAdapter notepadsAdapter = this.adapter;
        DetailFragment detailFragment = this.fragment;
        Intrinsics.checkNotNullParameter(notepadsAdapter, "$notepadsAdapter");
        Intrinsics.checkNotNullParameter(detailFragment, "this$0");
        // The cast assumes every emission is a ConsumableValue wrapping a List; any other payload
        // throws ClassCastException.
        List list = (List) ((ConsumableValue) obj).take();
        if (list != null) {
            // A null update callback dispatches to the adapter itself; rows are compared with
            // JournalDiffCallback.
            notepadsAdapter.submitNewDataByCalculateDiff(list, new JournalDiffCallback(), detailFragment, null);
        }
    }
}
