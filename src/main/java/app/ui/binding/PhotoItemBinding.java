package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one photo item so callers reach them without repeated lookups.
 */
public final class PhotoItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView imageView;

    public final TextView titleView;

    public final ImageView badgeView;

    /**
     * imageView and badgeView are both ImageView, so swapping them compiles but binds each field
     * to the other view.
     */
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
}
