/*
 * On each finger-up action over a view, it tells the editor it was touched and then runs the
 * view's click handling. Every other action passes through.
 */
package app.diary.dialog;

import android.view.MotionEvent;
import android.view.View;

import xxx.imrock.dw.app.diary.EditorFragment;

public final class EditorTouchListener implements View.OnTouchListener {
    public final EditorFragment editor;

    public EditorTouchListener(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            this.editor.onEditorTouched();
            view.performClick();
        }
        // Never consumes the event.
        return false;
    }
}
