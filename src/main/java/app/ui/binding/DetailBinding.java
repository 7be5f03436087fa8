package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a title, a subtitle and an icon over a plain View root.
 */
public final class DetailBinding implements ViewBinding {
    public final View root;

    public final TextView titleView;

    public final TextView subtitleView;

    public final ImageView iconView;

    /**
     * titleView and subtitleView share a type. Swapping them compiles but puts each text in the
     * other's place.
     */
    public DetailBinding(
            View root,
            TextView titleView,
            TextView subtitleView,
            ImageView iconView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
