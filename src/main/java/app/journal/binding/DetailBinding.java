package app.journal.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a detail view with avatar, title, status, an action button and a Group of info
 * views.
 */
public final class DetailBinding implements ViewBinding {
    public final ImageView avatarImage;

    public final Button actionButton;

    public final TextView subtitleText;

    public final TextView titleText;

    public final Group infoGroup;

    public final TextView statusText;

    public final View rootView;

    public DetailBinding(final View rootView, final TextView coverText,
                         final TextView titleText, final TextView daysText, final ImageView avatarImage,
                         final ImageView weatherImage, final Group infoGroup, final Button actionButton,
                         final TextView statusText) {
        this.rootView = rootView;
        this.titleText = titleText;
        // subtitleText holds the view passed as daysText, so code reading subtitleText gets that
        // days TextView.
        this.subtitleText = daysText;
        this.avatarImage = avatarImage;
        this.infoGroup = infoGroup;
        this.actionButton = actionButton;
        this.statusText = statusText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
