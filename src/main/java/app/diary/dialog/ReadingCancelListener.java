/*
 * Cancels the dialog whichever button is pressed; it holds no state, so the one INSTANCE serves
 * every dialog.
 */
package app.diary.dialog;

import android.content.DialogInterface;

public final class ReadingCancelListener implements DialogInterface.OnClickListener {
    public static final ReadingCancelListener INSTANCE = new ReadingCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
