/*
 * Holds the views of the main layout: a root constraint layout, an inner content layout and a
 * fragment container. inflate builds the layout and hands it to bind, which finds the two children
 * by id. getRoot returns the root layout.
 */
package app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  public MainBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FragmentContainerView fragmentContainer) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. The view is added by
    // hand only when asked, so passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // The root view must itself be a ConstraintLayout, or the cast throws.
    return new MainBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.contentLayout),
        rootView.findViewById(R.id.fragmentContainer));
  }
}
