/*
 * Wraps the list layout. inflate builds it from R.layout.list and can add it to a parent. bind
 * then finds the button and the RecyclerView under the root constraint layout by id.
 */
package app.sign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.R;

/**
 * Views of list.xml: a close button over a list (the calling-code picker).
 */
public final class ListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private ListBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton,
      @NonNull RecyclerView itemList) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by hand
    // afterwards, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or the cast throws.
    return new ListBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.actionButton),
        rootView.findViewById(R.id.itemList));
  }
}
