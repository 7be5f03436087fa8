/*
 * Dialog button handler that asks the editor to push its diary, with false as the argument.
 */
package app.diary.dialog;

import android.content.DialogInterface;

import xxx.imrock.dw.app.diary.EditorFragment;

public final class SaveNonPublicListener implements DialogInterface.OnClickListener {
    /**
     * Held for as long as the dialog keeps this listener.
     */
    public final EditorFragment editor;

    public SaveNonPublicListener(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Passes false to push. SavePublicListener is the same handler but passes true.
        this.editor.push(false);
    }
}
