/*
 * Builds PhotoItemBinding from the day layout: inflate creates the root view and hands it to bind,
 * which looks up the child views by id and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.notepad.R;

/**
 * Holds the views of one photo item so callers reach them without repeated lookups; the layout
 * is not_calendar_grid_item_day.xml, a day of the notepad calendar.
 */
public final class PhotoItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView imageView;

    public final TextView titleView;

    public final ImageView badgeView;

    public PhotoItemBinding(
            ConstraintLayout root,
            View view,
            ImageView imageView,
            TextView titleView,
            ImageView badgeView) {
        this.root = root;
        this.imageView = imageView;
        this.titleView = titleView;
        this.badgeView = badgeView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PhotoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater apply the parent's layout params without
        // attaching. The caller's flag then decides attachment, and a null parent with true throws
        // at addView.
        View root = inflater.inflate(R.layout.not_calendar_grid_item_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhotoItemBinding bind(View rootView) {
        // Lookups map in order: day_picked_pin_iv to imageView, day_num_tv to titleView and
        // day_own_gem_iv to badgeView. findViewById gives null for an absent id, and the cast
        // throws if the root is not a ConstraintLayout.
        return new PhotoItemBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.day_card_bg_v),
                rootView.findViewById(R.id.day_picked_pin_iv),
                rootView.findViewById(R.id.day_num_tv),
                rootView.findViewById(R.id.day_own_gem_iv));
    }
}
