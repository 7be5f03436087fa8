/*
 * Binds colorsBgView, rectDashView and foreRealBtn from a merge layout. A merge layout has no root
 * of its own, so inflate always adds these views to the given parent. bind then treats that parent
 * as the root and finds the three views inside it.
 */
package xxx.imrock.dw.com.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import xxx.imrock.dw.com.diary.R;

/**
 * Views of dia_button_colorful_write.xml, merged into ColorfulWriteButton.
 */
public final class DiaButtonColorfulWriteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View colorsBgView;

  @NonNull
  public final MaterialButton foreRealBtn;

  @NonNull
  public final View rectDashView;

  private DiaButtonColorfulWriteBinding(@NonNull View rootView, @NonNull View colorsBgView, @NonNull MaterialButton foreRealBtn, @NonNull View rectDashView) {
    this.rootView = rootView;
    this.colorsBgView = colorsBgView;
    this.foreRealBtn = foreRealBtn;
    this.rectDashView = rectDashView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaButtonColorfulWriteBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent. A second call on the same parent adds a second
    // set of children, and findViewById then returns the first set.
    inflater.inflate(R.layout.dia_button_colorful_write, parent);
    return bind(parent);
  }

  /**
   * rootView is the host parent, not an inflated view, so getRoot returns the caller's own
   * ViewGroup.
   */
  @NonNull
  public static DiaButtonColorfulWriteBinding bind(@NonNull View rootView) {
    return new DiaButtonColorfulWriteBinding(rootView,
        rootView.findViewById(R.id.colors_bg_view),
        rootView.findViewById(R.id.fore_real_btn),
        rootView.findViewById(R.id.rect_dash_view));
  }
}
