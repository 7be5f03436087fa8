package app.diary.dialog;

import androidx.lifecycle.Observer;

import xxx.imrock.dw.app.diary.EditorFragment;
import xxx.imrock.libs.peacock.RichTextView;

public final class EditorImageObserver implements Observer<Object> {
    public final EditorFragment editor;

    public EditorImageObserver(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any type other than Image throws here. The update is taken once: the key is cleared, so a
        // recreated view does not apply it again.
        RichTextView.Image image = (RichTextView.Image) obj;
        if (image == null) return;
        this.editor.getViewModel().getSavedState().set("imagesToUpdate", null);
        new UpdateImageCoroutine(this.editor, image).run();
    }
}
