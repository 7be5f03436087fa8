/*
 * Gives the sign-in fragment typed access to its ten views, including the four custom input
 * widgets. inflate builds the tree from sign_fragment_main and passes the root to bind, which does
 * every findViewById once and hands the results to the private constructor. So an instance comes
 * only from inflate or from bind on an already inflated tree. The root is a FrameLayout, and
 * getRoot is the view a fragment shows.
 */
package xxx.imrock.dw.app.sign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.R;
import xxx.imrock.dw.app.sign.widget.MobileInfoInputWidget;
import xxx.imrock.dw.app.sign.widget.PasswordInputWidget;
import xxx.imrock.dw.app.sign.widget.PwForLoginInputWidget;
import xxx.imrock.dw.app.sign.widget.SmsTxtCodeInputWidget;

/**
 * Views of sign_fragment_main.xml, the sign-in screen. Every field is set once in the constructor
 * and never reassigned.
 */
public final class SignFragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View smAppNameMask;

  @NonNull
  public final ConstraintLayout smFloatWordPadCl;

  @NonNull
  public final Button smGoNextBtn;

  @NonNull
  public final MobileInfoInputWidget smMobInfoWidget;

  @NonNull
  public final PwForLoginInputWidget smPwLoginWidget;

  @NonNull
  public final PasswordInputWidget smPwRegisterWidget;

  @NonNull
  public final View smRegisterSuccessStamp;

  @NonNull
  public final View smScotlandBgView;

  @NonNull
  public final SmsTxtCodeInputWidget smSmsCodeWidget;

  @NonNull
  public final Button smSwitchLoginWayBtn;

  private SignFragmentMainBinding(@NonNull FrameLayout rootView, @NonNull View smAppNameMask,
      @NonNull ConstraintLayout smFloatWordPadCl, @NonNull Button smGoNextBtn,
      @NonNull MobileInfoInputWidget smMobInfoWidget, @NonNull PwForLoginInputWidget smPwLoginWidget,
      @NonNull PasswordInputWidget smPwRegisterWidget, @NonNull View smRegisterSuccessStamp,
      @NonNull View smScotlandBgView, @NonNull SmsTxtCodeInputWidget smSmsCodeWidget,
      @NonNull Button smSwitchLoginWayBtn) {
    this.rootView = rootView;
    this.smAppNameMask = smAppNameMask;
    this.smFloatWordPadCl = smFloatWordPadCl;
    this.smGoNextBtn = smGoNextBtn;
    this.smMobInfoWidget = smMobInfoWidget;
    this.smPwLoginWidget = smPwLoginWidget;
    this.smPwRegisterWidget = smPwRegisterWidget;
    this.smRegisterSuccessStamp = smRegisterSuccessStamp;
    this.smScotlandBgView = smScotlandBgView;
    this.smSmsCodeWidget = smSmsCodeWidget;
    this.smSwitchLoginWayBtn = smSwitchLoginWayBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root that got no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflate would then return
    // the parent instead of the new root. The parent, when given, only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.sign_fragment_main, parent, false);
    // A true attachToParent needs a non-null parent; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignFragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole tree under rootView. Each result is cast to the constructor's
    // parameter type, so an id on a view of another class, such as smMobInfoWidget not being a
    // MobileInfoInputWidget, throws ClassCastException here.
    return new SignFragmentMainBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.smAppNameMask), rootView.findViewById(R.id.smFloatWordPadCl),
        rootView.findViewById(R.id.smGoNextBtn), rootView.findViewById(R.id.smMobInfoWidget),
        rootView.findViewById(R.id.smPwLoginWidget), rootView.findViewById(R.id.smPwRegisterWidget),
        rootView.findViewById(R.id.smRegisterSuccessStamp),
        rootView.findViewById(R.id.smScotlandBgView), rootView.findViewById(R.id.smSmsCodeWidget),
        rootView.findViewById(R.id.smSwitchLoginWayBtn));
  }
}
