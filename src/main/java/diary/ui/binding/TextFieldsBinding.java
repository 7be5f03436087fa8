package diary.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Three TextViews and one Button under a ConstraintLayout root.
 */
public final class TextFieldsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  /**
   * titleText, dateText and countText share a type, so the constructor cannot catch them passed in
   * the wrong order.
   */
  public TextFieldsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull TextView dateText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.dateText = dateText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
