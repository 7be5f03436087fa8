/*
 * Binding for the landing screen: a next button and a background view under a ConstraintLayout
 * root. inflate reads sign_fragment_useless and hands the root to bind, which looks both views up
 * by id once.
 */
package xxx.imrock.dw.app.sign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.R;

/**
 * Views of sign_fragment_useless.xml, the landing screen.
 */
public final class SignFragmentUselessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button suGoNextBtn;

  @NonNull
  public final View suScotlandBgView;

  private SignFragmentUselessBinding(@NonNull ConstraintLayout rootView, @NonNull Button suGoNextBtn,
      @NonNull View suScotlandBgView) {
    this.rootView = rootView;
    this.suGoNextBtn = suGoNextBtn;
    this.suScotlandBgView = suScotlandBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignFragmentUselessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignFragmentUselessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root comes back rather than the parent. With
    // attachToParent, that root is then appended to the parent by hand.
    View root = inflater.inflate(R.layout.sign_fragment_useless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignFragmentUselessBinding bind(@NonNull View rootView) {
    // Only two lookups. A root of any class other than ConstraintLayout fails the cast.
    return new SignFragmentUselessBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.suGoNextBtn), rootView.findViewById(R.id.suScotlandBgView));
  }
}
