package app.journal.listeners;

import android.content.DialogInterface;

import xxx.imrock.dw.app.journal.DetailFragment;

public final class ExitConfirmedClickListener
        implements android.content.DialogInterface.OnClickListener {

    public final DetailFragment fragment;

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        // The dialog is dismissed first, so it is gone before LeaveJournalCoroutine is handed off.
        dialoginterface.dismiss();
        g.f.b.a.a.i.a.y0(fragment, null, null, new LeaveJournalCoroutine(fragment, null), 3, null);
    }

    public ExitConfirmedClickListener(DetailFragment detailfragment) {
        fragment = detailfragment;
    }
}
