/*
 * When a dialog tied to one image id closes, by any means, the rich text editor deselects that
 * image using the stored id.
 */
package app.diary.dialog;

import android.content.DialogInterface;

import xxx.imrock.dw.app.diary.EditorFragment;

public final class EditorDismissListener implements DialogInterface.OnDismissListener {
    public final EditorFragment editor;
    public final String imageId;

    public EditorDismissListener(EditorFragment editorFragment, String str) {
        this.editor = editorFragment;
        this.imageId = str;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.editor.getBinding().richTextEditor.deselectImage(this.imageId);
    }
}
