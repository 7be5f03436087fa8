package app.notepad.detail;

import app.related.diff.HeadFootAdapter;

import app.base.ConsumableValue;

import app.journal.api.JournalDiffCallback;

import h.o.c.Intrinsics;

import java.util.List;

import xxx.imrock.dw.app.notepad.DetailFragment;

/**
 * Pushes each new notepad list into the adapter with a diff, not a full reset.
 */
public final class DetailNotepadsObserver implements f.o.d0 {
    public final DetailFragment.NotepadsAdapter adapter;
    public final DetailFragment fragment;

    public DetailNotepadsObserver(DetailFragment.NotepadsAdapter notepadsAdapter, DetailFragment detailFragment) {
        this.adapter = notepadsAdapter;
        this.fragment = detailFragment;
    }

    @Override
    public final void a(Object obj) {
        DetailFragment.NotepadsAdapter notepadsAdapter = this.adapter;
        DetailFragment detailFragment = this.fragment;
        int i2 = DetailFragment.DEFAULT_ID;
        Intrinsics.e(notepadsAdapter, "$notepadsAdapter");
        Intrinsics.e(detailFragment, "this$0");
        // take() can yield null; then the adapter keeps its current data.
        List list = (List) ((ConsumableValue) obj).take();
        if (list != null) {
            // Mask 8 lets the null fourth argument take its default; rows are compared with
            // JournalDiffCallback.
            HeadFootAdapter.setDataWithDiff$default(notepadsAdapter, list, new JournalDiffCallback(), detailFragment, null, 8, null);
        }
    }
}
