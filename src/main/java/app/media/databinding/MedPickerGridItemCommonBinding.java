/*
 * Typed references to one grid cell's views, built the same way as the picker binding. inflate
 * creates the cell, and bind looks each child up once by id under that root. getRoot returns the
 * FrameLayout that an adapter hands to its holder.
 */
package app.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.media.R;

/**
 * Views of med_picker_grid_item_common.xml, one cell of the image grid: the thumbnail, its label,
 * and the selection badge with its touch area.
 */
public final class MedPickerGridItemCommonBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout, so a cell layout with another root type fails there.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View checkedMark;

    @NonNull
    public final CheckedTextView selection;

    /**
     * Private, so instances only come from bind.
     */
    private MedPickerGridItemCommonBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
                                           @NonNull TextView labelText, @NonNull View checkedMark,
                                           @NonNull CheckedTextView selection) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.labelText = labelText;
        this.checkedMark = checkedMark;
        this.selection = selection;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedPickerGridItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Not attached and with no parent for layout params, so this form suits only callers that
        // add the view themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedPickerGridItemCommonBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached during inflation, so inflate returns the cell's own root even when a
        // parent is given. The manual addView below does the attaching.
        View root = inflater.inflate(R.layout.med_picker_grid_item_common, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedPickerGridItemCommonBinding bind(@NonNull View rootView) {
        // Each id must exist under rootView, or its field holds null.
        return new MedPickerGridItemCommonBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.thumbnail), rootView.findViewById(R.id.labelText),
                rootView.findViewById(R.id.checkedMark), rootView.findViewById(R.id.selection));
    }
}
