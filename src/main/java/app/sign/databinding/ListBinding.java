package app.sign.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView itemList;

  /**
   * The spacer view is accepted but not stored, so it has no field.
   */
  public ListBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton,
      @NonNull RecyclerView itemList, @NonNull View spacerView) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The constraint layout passed first is the root.
    return rootLayout;
  }
}
