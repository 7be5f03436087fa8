/*
 * Holds one journal entry's views: image, title, date and content text under a ConstraintLayout
 * root. All views come from the caller; the binding stores them and exposes root through getRoot.
 */
package app.journal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class JournalItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView contentView;

    public final TextView dateView;

    public final ImageView imageView;

    public final TextView titleView;

    /**
     * The fields are final, so a binding stays tied to one entry's views for its whole lifetime.
     */
    public JournalItemBinding(final ConstraintLayout root, final View view,
                              final ImageView imageView, final TextView titleView, final TextView dateView, final TextView contentView) {
        this.root = root;
        this.imageView = imageView;
        this.titleView = titleView;
        this.dateView = dateView;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
