/*
 * Wraps one bucket row of the media picker list: title and caption texts, a cover image and an
 * icon image. Inflation through either overload ends in bind, which finds the four views by id and
 * passes them with the ConstraintLayout root to the private constructor. rootView is a public
 * field as well as the value getRoot returns, so callers can reach it either way.
 */
package xxx.imrock.dw.app.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.media.R;

/**
 * Views of med_picker_list_item_bucket.xml, one bucket row: cover, name, count, and the mark of the
 * current bucket.
 */
public final class MedPickerListItemBucketBinding implements ViewBinding {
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

    private MedPickerListItemBucketBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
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
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedPickerListItemBucketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedPickerListItemBucketBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.med_picker_list_item_bucket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedPickerListItemBucketBinding bind(@NonNull View rootView) {
        // The camelCase ids match the field names, and their order must follow the constructor:
        // titleText, coverImage, iconImage, captionText. The two ImageViews share a type, so
        // swapping their ids compiles and puts the cover in the icon's place.
        return new MedPickerListItemBucketBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.coverImage),
                rootView.findViewById(R.id.iconImage), rootView.findViewById(R.id.captionText));
    }
}
