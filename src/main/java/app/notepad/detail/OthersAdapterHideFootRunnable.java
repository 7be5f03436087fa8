/*
 * Wraps a hideFoot call for OthersDiariesFragment's DiaryAdapter as a Runnable so it can be
 * queued. It always acts on the adapter captured at construction, even if the fragment later uses
 * another one.
 */
package app.notepad.detail;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.OthersDiariesFragment;

/**
 * Hides the adapter's footer row; meant to be posted, not called inline.
 */
public final class OthersAdapterHideFootRunnable implements Runnable {
    public final OthersDiariesFragment.DiaryAdapter adapter;

    public OthersAdapterHideFootRunnable(OthersDiariesFragment.DiaryAdapter diaryAdapter) {
        this.adapter = diaryAdapter;
    }

    @Override
    public final void run() {
        OthersDiariesFragment.DiaryAdapter diaryAdapter = this.adapter;
        // Checks the captured adapter. A null one throws here, before hideFoot runs.
        Intrinsics.checkNotNullParameter(diaryAdapter, "$adapter");
        // Uses the adapter's own footViewType, so it must match the type showFoot used.
        diaryAdapter.hideFoot(diaryAdapter.footViewType);
    }
}
