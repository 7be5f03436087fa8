/*
 * Stateless button handler, shared through the single instance field, that cancels whichever
 * dialog it is attached to, whatever button index it gets.
 */
package app.self;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener instance = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "di");
        dialog.cancel();
    }
}
