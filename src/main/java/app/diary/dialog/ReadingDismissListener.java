/*
 * Any button click cancels the dialog; with no fields of its own, the one shared INSTANCE is
 * enough.
 */
package app.diary.dialog;

import android.content.DialogInterface;

public final class ReadingDismissListener implements DialogInterface.OnClickListener {
    public static final ReadingDismissListener INSTANCE = new ReadingDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
