/*
 * Takes a Notepad out of each ConsumableValue emission and, when one is present, has the
 * others-diaries fragment bind it together with the diary adapter captured at construction.
 */
package app.notepad.detail;

import app.base.ConsumableValue;

import app.journal.model.Notepad;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.OthersDiariesFragment;

public final class OthersDiariesObserver implements Observer {
    public final OthersDiariesFragment.DiaryAdapter adapter;
    public final OthersDiariesFragment fragment;

    /**
     * The fragment comes first and the adapter second, the reverse of DetailNotepadsObserver's
     * constructor.
     */
    public OthersDiariesObserver(OthersDiariesFragment othersDiariesFragment, OthersDiariesFragment.DiaryAdapter diaryAdapter) {
        this.fragment = othersDiariesFragment;
        this.adapter = diaryAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        OthersDiariesFragment othersDiariesFragment = this.fragment;
        OthersDiariesFragment.DiaryAdapter diaryAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(othersDiariesFragment, "this$0");
        Intrinsics.checkNotNullParameter(diaryAdapter, "$adapter");
        // A null from take() skips binding, so nothing on the screen changes; a payload that is
        // not a Notepad throws ClassCastException.
        Notepad notepad = (Notepad) ((ConsumableValue) obj).take();
        if (notepad != null) {
            othersDiariesFragment.bindNotepad(notepad, diaryAdapter);
        }
    }
}
