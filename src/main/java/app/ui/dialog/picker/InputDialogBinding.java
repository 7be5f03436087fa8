/*
 * Groups the root, close button, text field and confirm button of an input dialog into one
 * ViewBinding. There is no inflate or bind method, so whoever builds it must find the four views
 * and pass them to the public constructor.
 */
package app.ui.dialog.picker;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InputDialogBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final EditText editText;

    @NonNull
    public final Button confirmButton;

    public InputDialogBinding(@NonNull View rootView, @NonNull Button closeButton,
                              @NonNull EditText editText, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.editText = editText;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
