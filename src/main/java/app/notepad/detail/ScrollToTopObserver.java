package app.notepad.detail;

import app.base.ConsumableValue;

import app.journal.model.Notepad;

import h.o.c.Intrinsics;

import xxx.imrock.dw.app.notepad.DetailFragment;

/**
 * Reacts only to the presence of a notepad; its fields are never read.
 */
public final class ScrollToTopObserver implements f.o.d0 {
    public final DetailFragment.NotepadsAdapter adapter;

    public ScrollToTopObserver(DetailFragment.NotepadsAdapter notepadsAdapter) {
        this.adapter = notepadsAdapter;
    }

    @Override
    public final void a(Object obj) {
        DetailFragment.NotepadsAdapter notepadsAdapter = this.adapter;
        int i2 = DetailFragment.DEFAULT_ID;
        Intrinsics.e(notepadsAdapter, "$notepadsAdapter");
        // When take() yields null, f(0) is not called.
        if (((Notepad) ((ConsumableValue) obj).take()) != null) {
            notepadsAdapter.f(0);
        }
    }
}
