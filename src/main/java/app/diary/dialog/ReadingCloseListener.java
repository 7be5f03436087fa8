/*
 * Cancels the dialog on any button click; it is stateless, so all callers share the single
 * INSTANCE.
 */
package app.diary.dialog;

import android.content.DialogInterface;

public final class ReadingCloseListener implements DialogInterface.OnClickListener {
    public static final ReadingCloseListener INSTANCE = new ReadingCloseListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
