/*
 * Confirm handler that calls giveUp on the editor screen.
 */
package app.diary.dialog;

import android.content.DialogInterface;

import xxx.imrock.dw.app.diary.EditorFragment;

public final class DiscardChangesListener implements DialogInterface.OnClickListener {
    /**
     * Kept for the dialog's lifetime; dialog clicks arrive on the main thread, so giveUp runs
     * there.
     */
    public final EditorFragment editor;

    public DiscardChangesListener(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Confirming abandons the current edit. The button index is ignored.
        this.editor.giveUp();
    }
}
