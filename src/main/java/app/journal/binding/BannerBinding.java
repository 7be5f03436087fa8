package app.journal.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a banner with left and right icons and two TextViews.
 */
public final class BannerBinding implements ViewBinding {
    public final ImageView leftIcon;

    public final TextView footerText;

    public final ImageView rightIcon;

    public final TextView titleText;

    public final View rootView;

    /**
     * Fields do not follow parameter names: titleText gets the statusText argument and footerText
     * gets the titleText argument.
     */
    public BannerBinding(final View rootView, final TextView statusText,
                         final ImageView leftIcon, final ImageView rightIcon, final TextView titleText) {
        this.rootView = rootView;
        this.titleText = statusText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.footerText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
