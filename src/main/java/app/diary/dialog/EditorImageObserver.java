package app.diary.dialog;

import androidx.lifecycle.Observer;

import app.base.FragmentExtensionsKt;

import xxx.imrock.dw.app.diary.EditorFragment;
import xxx.imrock.libs.peacock.RichTextView;

public final class EditorImageObserver implements Observer<Object> {
    public final EditorFragment editor;

    public EditorImageObserver(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null value passes this cast and goes to the job as is. Any other type throws here.
        RichTextView.Image image = (RichTextView.Image) obj;
        // Launches with the default context and start mode.
        g.f.b.a.a.i.a.y0(FragmentExtensionsKt.getViewScope(this.editor), null, null,
                new ImageUpdatedJob(this.editor, image, null), 3, null);
    }
}
