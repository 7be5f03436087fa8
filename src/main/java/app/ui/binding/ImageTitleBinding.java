package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of notepad_book_view_large.xml, the large notepad page on home, over a plain View root.
 * getRoot returns that root unchanged.
 */
public final class ImageTitleBinding implements ViewBinding {
    public final View root;

    public final ImageView hasMatchUnreadIv;

    public final TextView titleText;

    public ImageTitleBinding(
            View root,
            ImageView hasMatchUnreadIv,
            TextView titleText) {
        this.root = root;
        this.hasMatchUnreadIv = hasMatchUnreadIv;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
