/*
 * Stateless dialog button handler that only dismisses the dialog it belongs to. Its shared
 * INSTANCE can be attached to any number of dialogs.
 */
package app.journal.listeners;

import android.content.DialogInterface;

public final class DismissDialogClickListener
        implements android.content.DialogInterface.OnClickListener {

    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
    }
}
