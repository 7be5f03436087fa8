package app.sign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.R;

/**
 * Views of sign_widget_pw_login_input.xml (the sign-in password input: the field, the reset-
 * password button and the error prompt). The layout is a merge: its views are children of the
 * widget that inflates it, which is the root here.
 */
public final class EditPairBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView loginPwErrPromptTv;

  @NonNull
  public final EditText loginRealPwInputEt;

  @NonNull
  public final Button loginResetThePwBtn;

  private EditPairBinding(@NonNull View rootView, @NonNull TextView loginPwErrPromptTv,
      @NonNull EditText loginRealPwInputEt, @NonNull Button loginResetThePwBtn) {
    this.rootView = rootView;
    this.loginPwErrPromptTv = loginPwErrPromptTv;
    this.loginRealPwInputEt = loginRealPwInputEt;
    this.loginResetThePwBtn = loginResetThePwBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.sign_widget_pw_login_input, parent);
    return bind(parent);
  }

  @NonNull
  public static EditPairBinding bind(@NonNull View rootView) {
    return new EditPairBinding(rootView, rootView.findViewById(R.id.loginPwErrPromptTv),
        rootView.findViewById(R.id.loginRealPwInputEt),
        rootView.findViewById(R.id.loginResetThePwBtn));
  }
}
