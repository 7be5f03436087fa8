package app.diary.dialog;

import android.content.DialogInterface;

import xxx.imrock.dw.app.diary.EditorFragment;

public final class EditorShowListener implements DialogInterface.OnClickListener {
    public final EditorFragment editor;

    public EditorShowListener(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Passes true to push. EditorHideListener is the same handler but passes false.
        this.editor.push(true);
    }
}
