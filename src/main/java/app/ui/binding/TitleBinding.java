/*
 * Pairs a root View with a single title TextView; getRoot returns that root unchanged, and both
 * fields are final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {
    public final View root;

    public final TextView titleView;

    public TitleBinding(
            View root,
            TextView titleView) {
        this.root = root;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
