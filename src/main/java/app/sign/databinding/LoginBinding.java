package app.sign.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.widget.MobileInfoInputWidget;
import xxx.imrock.dw.app.sign.widget.PasswordInputWidget;
import xxx.imrock.dw.app.sign.widget.PwForLoginInputWidget;
import xxx.imrock.dw.app.sign.widget.SmsTxtCodeInputWidget;

/**
 * Holds direct references to the login screen's views. Every field is set once in the constructor
 * and never reassigned.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final MobileInfoInputWidget mobileInput;

  @NonNull
  public final PasswordInputWidget passwordInput;

  @NonNull
  public final View spacerView;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final PwForLoginInputWidget pwLoginInput;

  @NonNull
  public final SmsTxtCodeInputWidget smsCodeInput;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View topView;

  @NonNull
  public final View headerView;

  /**
   * The parameter order differs from the field order, so match arguments by name. The header image
   * is accepted but not kept in a field.
   */
  public LoginBinding(@NonNull FrameLayout rootFrame, @NonNull ImageView headerImage,
      @NonNull View headerView, @NonNull ConstraintLayout rootLayout,
      @NonNull Button loginButton, @NonNull MobileInfoInputWidget mobileInput,
      @NonNull PwForLoginInputWidget pwLoginInput, @NonNull PasswordInputWidget passwordInput,
      @NonNull View spacerView, @NonNull View topView,
      @NonNull SmsTxtCodeInputWidget smsCodeInput, @NonNull Button registerButton) {
    this.rootFrame = rootFrame;
    this.loginButton = loginButton;
    this.mobileInput = mobileInput;
    this.passwordInput = passwordInput;
    this.spacerView = spacerView;
    this.registerButton = registerButton;
    this.pwLoginInput = pwLoginInput;
    this.smsCodeInput = smsCodeInput;
    this.rootLayout = rootLayout;
    this.topView = topView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the outer frame, not rootLayout. Code that attaches this screen must use this
    // view.
    return rootFrame;
  }
}
