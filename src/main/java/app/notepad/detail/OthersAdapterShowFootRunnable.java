/*
 * Wraps a showFoot call for OthersDiariesFragment's DiaryAdapter as a Runnable so it can be
 * queued. It always acts on the adapter captured at construction, even if the fragment later uses
 * another one.
 */
package app.notepad.detail;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.OthersDiariesFragment;

/**
 * Shows the adapter's footer row; mirrors OthersAdapterHideFootRunnable, which hides it.
 */
public final class OthersAdapterShowFootRunnable implements Runnable {
    public final OthersDiariesFragment.DiaryAdapter adapter;

    public OthersAdapterShowFootRunnable(OthersDiariesFragment.DiaryAdapter diaryAdapter) {
        this.adapter = diaryAdapter;
    }

    @Override
    public final void run() {
        OthersDiariesFragment.DiaryAdapter diaryAdapter = this.adapter;
        // Checks the captured adapter. A null one throws here, before showFoot runs.
        Intrinsics.checkNotNullParameter(diaryAdapter, "$adapter");
        // The same footViewType must be used to hide this footer later.
        diaryAdapter.showFoot(diaryAdapter.footViewType);
    }
}
