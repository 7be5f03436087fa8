/*
 * Shows each message taken from a ConsumableValue as a short snackbar on the editor's root view.
 */
package app.diary.dialog;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import app.base.ConsumableValue;
import kotlin.text.StringsKt;

import xxx.imrock.dw.app.diary.EditorFragment;

public final class EditorSnackbarObserver implements Observer<Object> {
    public final EditorFragment editor;

    public EditorSnackbarObserver(EditorFragment editorFragment) {
        this.editor = editorFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-null value of any other type throws ClassCastException here.
        ConsumableValue value = (ConsumableValue) obj;
        if (value != null) {
            String message = (String) value.take();
            // A null or blank message shows nothing, so an empty update is silently dropped.
            if (message != null && !StringsKt.isBlank(message)) {
                Snackbar.make(this.editor.getBinding().getRoot(), message, Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
