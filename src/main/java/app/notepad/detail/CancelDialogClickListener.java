/*
 * Stateless dialog button handler that cancels the dialog it is attached to; because it holds no
 * fields, the one shared instance can serve any number of dialogs.
 */
package app.notepad.detail;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener instance = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface di, int i2) {
        Intrinsics.checkNotNullParameter(di, "di");
        // cancel also fires the dialog's cancel listener, unlike dismiss.
        di.cancel();
    }
}
