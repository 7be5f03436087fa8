/*
 * Dialog button handler that starts BlockDiaryDialogCoroutine for the reading screen inside
 * ReadingFragment's own coroutine scope.
 */
package app.diary.dialog;

import android.content.DialogInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import xxx.imrock.dw.app.diary.ReadingFragment;

/**
 * Any button wired to this listener starts the same coroutine, whatever its index.
 */
public final class BlockConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Held strongly for as long as the dialog keeps this listener.
     */
    public final ReadingFragment reading;

    public BlockConfirmListener(ReadingFragment readingFragment) {
        this.reading = readingFragment;
    }

    /**
     * The fragment itself is passed as the scope, not a view scope. The dialog and button are
     * ignored.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Launches with the default context and start mode.
        BuildersKt.launch(this.reading, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new BlockDiaryDialogCoroutine(this.reading).invoke(continuation));
    }
}
