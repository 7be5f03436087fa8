/*
 * Binds the password screen's layout to fields, so its fragment can reach the password and SMS
 * code widgets, the number text and the two buttons. Callers use inflate, which inflates
 * sign_fragment_pw_reset and calls bind, or call bind on a tree inflated elsewhere. bind resolves
 * all five views in one pass, and the private constructor stores them in final fields. The binding
 * keeps references to these views for as long as it is held, so holding it past the view's life
 * keeps the whole tree in memory.
 */
package xxx.imrock.dw.app.sign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.R;
import xxx.imrock.dw.app.sign.widget.PasswordInputWidget;
import xxx.imrock.dw.app.sign.widget.SmsTxtCodeInputWidget;

/**
 * Views of sign_fragment_pw_reset.xml, the password screen: a password field, an SMS code field,
 * the number the code goes to and two buttons.
 */
public final class SignFragmentPwResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button sprCancelSlideBtn;

  @NonNull
  public final PasswordInputWidget sprPasswordWidget;

  @NonNull
  public final TextView sprPhoneNumberTv;

  @NonNull
  public final SmsTxtCodeInputWidget sprSmsCodeWidget;

  @NonNull
  public final Button sprSubmitNewPBtn;

  private SignFragmentPwResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button sprCancelSlideBtn, @NonNull PasswordInputWidget sprPasswordWidget,
      @NonNull TextView sprPhoneNumberTv, @NonNull SmsTxtCodeInputWidget sprSmsCodeWidget,
      @NonNull Button sprSubmitNewPBtn) {
    this.rootView = rootView;
    this.sprCancelSlideBtn = sprCancelSlideBtn;
    this.sprPasswordWidget = sprPasswordWidget;
    this.sprPhoneNumberTv = sprPhoneNumberTv;
    this.sprSmsCodeWidget = sprSmsCodeWidget;
    this.sprSubmitNewPBtn = sprSubmitNewPBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignFragmentPwResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignFragmentPwResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root rather than the parent, because attachToRoot is false; attaching, if
    // asked for, follows.
    View root = inflater.inflate(R.layout.sign_fragment_pw_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignFragmentPwResetBinding bind(@NonNull View rootView) {
    // The cast needs a ConstraintLayout root. Any root passed to bind must contain these five ids
    // with these view types.
    return new SignFragmentPwResetBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.sprCancelSlideBtn), rootView.findViewById(R.id.sprPasswordWidget),
        rootView.findViewById(R.id.sprPhoneNumberTv), rootView.findViewById(R.id.sprSmsCodeWidget),
        rootView.findViewById(R.id.sprSubmitNewPBtn));
  }
}
