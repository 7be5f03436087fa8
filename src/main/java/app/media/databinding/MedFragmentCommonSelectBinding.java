/*
 * Typed references to the picker layout's views, so callers skip repeated lookups. inflate builds
 * the view tree and passes its root to bind. bind finds each child by id once and stores it in a
 * final field. getRoot returns the ConstraintLayout the other views hang from.
 */
package app.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.media.R;

/**
 * Views of med_fragment_common_select.xml, the picker: the bar (cancel, bucket name, count,
 * confirm), the image grid, and the bucket list sliding over its shadow.
 */
public final class MedFragmentCommonSelectBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so a layout whose root has another type fails there
     * with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View alphaBucketShadow;

    @NonNull
    public final RecyclerView bucketItemStageRv;

    @NonNull
    public final Button cancelSelectionBtn;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView curBucketNameTv;

    @NonNull
    public final RecyclerView secondListView;

    @NonNull
    public final Button selectionConfirmBtn;

    /**
     * Private, so every instance comes from bind, where all fields are looked up below one root.
     */
    private MedFragmentCommonSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View alphaBucketShadow,
                                           @NonNull RecyclerView bucketItemStageRv, @NonNull Button cancelSelectionBtn,
                                           @NonNull TextView titleText, @NonNull TextView curBucketNameTv,
                                           @NonNull RecyclerView secondListView, @NonNull Button selectionConfirmBtn) {
        this.rootView = rootView;
        this.alphaBucketShadow = alphaBucketShadow;
        this.bucketItemStageRv = bucketItemStageRv;
        this.cancelSelectionBtn = cancelSelectionBtn;
        this.titleText = titleText;
        this.curBucketNameTv = curBucketNameTv;
        this.secondListView = secondListView;
        this.selectionConfirmBtn = selectionConfirmBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedFragmentCommonSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is not attached, and its layout_ attributes get no parent
        // to build layout params from. The caller adds it to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedFragmentCommonSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, even when attachToParent is true. Attaching here would make
        // inflate return the parent instead of the layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.med_fragment_common_select, parent, false);
        if (attachToParent) {
            // attachToParent may only be true with a non-null parent. A null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedFragmentCommonSelectBinding bind(@NonNull View rootView) {
        // rootView must be this layout's root. Each id is searched below it, and an id the layout
        // lacks leaves null in its field.
        return new MedFragmentCommonSelectBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.alphaBucketShadow), rootView.findViewById(R.id.bucketItemStageRv),
                rootView.findViewById(R.id.cancelSelectionBtn), rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.curBucketNameTv), rootView.findViewById(R.id.secondListView),
                rootView.findViewById(R.id.selectionConfirmBtn));
    }
}
