/*
 * Observer for pages of diaries on the others-diaries screen. It unwraps each ConsumableValue and,
 * when a list is present, either replaces the adapter's data outright for the first page or diffs
 * it against the current data with DiaryDiffCallback for later pages.
 */
package app.notepad.detail;

import app.diary.list.DiaryDiffCallback;

import app.related.diff.HeadFootAdapter;

import app.base.ConsumableValue;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import xxx.imrock.dw.app.notepad.OthersDiariesFragment;

public final class OthersDiariesListObserver implements Observer {
    public final OthersDiariesFragment.DiaryAdapter adapter;
    public final OthersDiariesFragment fragment;

    public OthersDiariesListObserver(OthersDiariesFragment othersDiariesFragment, OthersDiariesFragment.DiaryAdapter diaryAdapter) {
        this.fragment = othersDiariesFragment;
        this.adapter = diaryAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        OthersDiariesFragment othersDiariesFragment = this.fragment;
        // Held as HeadFootAdapter, the type whose setNewData and submitNewDataByCalculateDiff are
        // called below.
        HeadFootAdapter headFootAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(othersDiariesFragment, "this$0");
        Intrinsics.checkNotNullParameter(headFootAdapter, "$adapter");
        List list = (List) ((ConsumableValue) obj).take();
        if (list != null) {
            // isFirstPage is read when the list is delivered, so the view model's page state must
            // already match this list, or the wrong branch runs.
            if (othersDiariesFragment.getViewModel().isFirstPage()) {
                headFootAdapter.setNewData(list);
            } else {
                // A null update callback dispatches the changes to the adapter itself.
                headFootAdapter.submitNewDataByCalculateDiff(list, new DiaryDiffCallback(), othersDiariesFragment, null);
            }
        }
    }
}
