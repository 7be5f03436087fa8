package app.sign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.R;

/**
 * Views of sign_widget_password_input.xml (the password input: the field and its error prompt).
 * The layout is a merge: its views are children of the widget that inflates it, which is the root
 * here.
 */
public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView passwordErrPromptTv;

  @NonNull
  public final EditText realPasswordInputEt;

  private EditTextBinding(@NonNull View rootView, @NonNull TextView passwordErrPromptTv,
      @NonNull EditText realPasswordInputEt) {
    this.rootView = rootView;
    this.passwordErrPromptTv = passwordErrPromptTv;
    this.realPasswordInputEt = realPasswordInputEt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.sign_widget_password_input, parent);
    return bind(parent);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    return new EditTextBinding(rootView, rootView.findViewById(R.id.passwordErrPromptTv),
        rootView.findViewById(R.id.realPasswordInputEt));
  }
}
