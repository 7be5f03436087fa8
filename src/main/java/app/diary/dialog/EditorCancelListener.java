package app.diary.dialog;

import android.content.DialogInterface;

import xxx.imrock.dw.app.diary.EditorFragment;

public final class EditorCancelListener implements DialogInterface.OnClickListener {
    public final EditorFragment editor;

    public EditorCancelListener(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Does the same as DiscardChangesListener: both abandon the edit, whatever button is
        // pressed.
        this.editor.giveUp();
    }
}
