/*
 * View binding for the self_list_item_book_name layout, a FrameLayout around a single button.
 * inflate builds the item view, and bind finds the button by the smw_jou_name_item_btn id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.self.R;

public final class FrameButtonBinding implements ViewBinding {
    public FrameButtonBinding(FrameLayout root, Button button) {
        this.root = root;
        this.button = button;
    }

    public final FrameLayout root;

    public final Button button;

    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                              boolean attachToParent) {
        // Passing parent while not attaching lets the root take layout params from it; if
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.self_list_item_book_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameButtonBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout and the found view a Button, or the casts throw
        // ClassCastException.
        return new FrameButtonBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.smw_jou_name_item_btn));
    }
}
