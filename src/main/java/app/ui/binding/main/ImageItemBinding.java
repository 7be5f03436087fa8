package app.ui.binding.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one item: a title, a caption and two images under a single ConstraintLayout.
 * The fields are final and non-null by contract, so rebinding means building a new instance.
 */
public final class ImageItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView captionText;

    public ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                            @NonNull ImageView coverImage, @NonNull ImageView iconImage,
                            @NonNull TextView captionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
