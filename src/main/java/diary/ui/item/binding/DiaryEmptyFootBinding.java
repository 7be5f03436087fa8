/*
 * Turns the dia_card_list_empty_foot layout into a binding that exposes its ConstraintLayout root
 * and the empty-state image. Both inflate overloads end in bind, which looks the image up by ID
 * and either builds the binding or throws with the name of the missing ID.
 */
package diary.ui.item.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.diary.R;

public final class DiaryEmptyFootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  public DiaryEmptyFootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImage) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryEmptyFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryEmptyFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root as the returned view, so bind
    // gets that root rather than the parent; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dia_card_list_empty_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryEmptyFootBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out carrying the missing resource ID and reach
    // the single throw below.
    missingId: {
      ImageView emptyImage = rootView.findViewById(R.id.dia_list_foot_empty_iv);
      if (emptyImage == null) {
        id = R.id.dia_list_foot_empty_iv;
        break missingId;
      }

      return new DiaryEmptyFootBinding((ConstraintLayout) rootView, emptyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
