package app.sign.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.widget.PasswordInputWidget;
import xxx.imrock.dw.app.sign.widget.SmsTxtCodeInputWidget;

/**
 * Holds the password screen's views: a password field, an SMS code field, a hint and two buttons.
 */
public final class PasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final PasswordInputWidget passwordInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final SmsTxtCodeInputWidget smsCodeInput;

  @NonNull
  public final Button cancelButton;

  /**
   * The footer view is accepted but not stored. Only the other six views get fields.
   */
  public PasswordBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button submitButton,
      @NonNull PasswordInputWidget passwordInput, @NonNull TextView hintText,
      @NonNull SmsTxtCodeInputWidget smsCodeInput, @NonNull Button cancelButton,
      @NonNull View footerView) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.passwordInput = passwordInput;
    this.hintText = hintText;
    this.smsCodeInput = smsCodeInput;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
