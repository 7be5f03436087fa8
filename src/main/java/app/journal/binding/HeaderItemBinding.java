package app.journal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for an icon and label header item; getRoot returns the root View passed in, of any
 * View type.
 */
public final class HeaderItemBinding implements ViewBinding {
    public final ImageView iconView;

    public final TextView labelText;

    public final View rootView;

    public HeaderItemBinding(final View rootView, final ImageView iconView, final TextView labelText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
