package app.notepad.detail;

import app.diary.list.DiaryDiffCallback;

import app.related.diff.HeadFootAdapter;

import app.base.ConsumableValue;

import h.o.c.Intrinsics;

import java.util.List;

import xxx.imrock.dw.app.notepad.OthersDiariesFragment;

/**
 * Loads a page of diaries into the adapter.
 */
public final class OthersDiariesListObserver implements f.o.d0 {
    public final OthersDiariesFragment.DiaryAdapter adapter;
    public final OthersDiariesFragment fragment;

    public OthersDiariesListObserver(OthersDiariesFragment othersDiariesFragment, OthersDiariesFragment.DiaryAdapter diaryAdapter) {
        this.fragment = othersDiariesFragment;
        this.adapter = diaryAdapter;
    }

    @Override
    public final void a(Object obj) {
        OthersDiariesFragment othersDiariesFragment = this.fragment;
        HeadFootAdapter headFootAdapter = this.adapter;
        int i2 = OthersDiariesFragment.placeholderId;
        Intrinsics.e(othersDiariesFragment, "this$0");
        Intrinsics.e(headFootAdapter, "$adapter");
        List list = (List) ((ConsumableValue) obj).take();
        if (list != null) {
            // The first page replaces the data outright. Later pages are diffed against what is
            // shown, with DiaryDiffCallback.
            if (othersDiariesFragment.getViewModel().isFirstPage) {
                headFootAdapter.setData(list);
            } else {
                // Mask 8 lets the null fourth argument take its default.
                HeadFootAdapter.setDataWithDiff$default(headFootAdapter, list, new DiaryDiffCallback(), othersDiariesFragment, null, 8, null);
            }
        }
    }
}
