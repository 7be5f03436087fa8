/*
 * Dialog button handler that asks the editor to push its diary, with true as the argument.
 */
package app.diary.dialog;

import android.content.DialogInterface;

import xxx.imrock.dw.app.diary.EditorFragment;

public final class SavePublicListener implements DialogInterface.OnClickListener {
    /**
     * Held for as long as the dialog keeps this listener.
     */
    public final EditorFragment editor;

    public SavePublicListener(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Passes true to push. SaveNonPublicListener is the same handler but passes false.
        this.editor.push(true);
    }
}
