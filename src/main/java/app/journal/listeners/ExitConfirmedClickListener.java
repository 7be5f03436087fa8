/*
 * Handles the confirmed exit: it closes the confirmation dialog, then launches a
 * LeaveJournalCoroutine in the detail fragment's coroutine scope.
 */
package app.journal.listeners;

import android.content.DialogInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.journal.DetailFragment;

public final class ExitConfirmedClickListener
        implements android.content.DialogInterface.OnClickListener {

    public final DetailFragment fragment;

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        // The dialog is dismissed before the coroutine is launched, so it is gone even if the work
        // that follows is slow or fails.
        dialoginterface.dismiss();
        BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LeaveJournalCoroutine(fragment));
    }

    public ExitConfirmedClickListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }
}
