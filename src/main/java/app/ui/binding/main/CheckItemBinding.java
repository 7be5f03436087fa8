package app.ui.binding.main;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one checkable item under a FrameLayout root. All four references are fixed at
 * construction and never reassigned.
 */
public final class CheckItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final CheckedTextView checkedText;

    @NonNull
    public final ImageView iconView;

    public CheckItemBinding(@NonNull FrameLayout rootView, @NonNull TextView labelText,
                            @NonNull CheckedTextView checkedText, @NonNull ImageView iconView) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.checkedText = checkedText;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
