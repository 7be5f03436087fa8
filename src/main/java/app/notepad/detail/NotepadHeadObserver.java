/*
 * Observes ConsumableValue-wrapped notepads for DetailFragment's matched-notepad list. When a
 * notepad is present, it rebinds only the head row and leaves the other rows as they are.
 */
package app.notepad.detail;

import app.base.ConsumableValue;

import app.journal.model.Notepad;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.DetailFragment;

/**
 * Reacts only to the presence of a notepad, by rebinding the head row; its fields are never read.
 */
public final class NotepadHeadObserver implements Observer {
    public final DetailFragment.MatchedNotepadAdapter adapter;

    public NotepadHeadObserver(DetailFragment.MatchedNotepadAdapter notepadsAdapter) {
        this.adapter = notepadsAdapter;
    }

    /**
     * obj is cast to ConsumableValue and its content to Notepad without checks, so a value of
     * another type fails with a ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        DetailFragment.MatchedNotepadAdapter notepadsAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(notepadsAdapter, "$notepadsAdapter");
        // When take() yields null, the head is not rebound.
        if (((Notepad) ((ConsumableValue) obj).take()) != null) {
            // Row 0 is rebound with no payload, so its whole view is bound again.
            notepadsAdapter.notifyItemChanged(0);
        }
    }
}
