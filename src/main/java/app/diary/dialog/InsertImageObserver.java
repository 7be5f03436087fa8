/*
 * Inserts an image handed back to the editor through LiveData, clearing the saved key first so
 * that the image is used only once.
 */
package app.diary.dialog;

import androidx.lifecycle.Observer;

import xxx.imrock.dw.app.diary.EditorFragment;
import xxx.imrock.libs.peacock.RichTextView;

public final class InsertImageObserver implements Observer<Object> {
    public final EditorFragment editor;

    public InsertImageObserver(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any type other than Image throws here. The image is taken once: the key is cleared, so a
        // recreated view does not insert it again.
        RichTextView.Image image = (RichTextView.Image) obj;
        // Null carries no image, so nothing is inserted.
        if (image == null) return;
        this.editor.getViewModel().getSavedState().set("imagesToInsert", null);
        // Runs after the key has been cleared, so a failing insert is not retried from saved
        // state.
        new InsertImageCoroutine(this.editor, image).run();
    }
}
