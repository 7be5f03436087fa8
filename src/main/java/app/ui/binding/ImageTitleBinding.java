package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds an icon and a title over a plain View root. getRoot returns that root unchanged.
 */
public final class ImageTitleBinding implements ViewBinding {
    public final View root;

    public final ImageView iconView;

    public final TextView titleView;

    public ImageTitleBinding(
            View root,
            ImageView iconView,
            TextView titleView) {
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
