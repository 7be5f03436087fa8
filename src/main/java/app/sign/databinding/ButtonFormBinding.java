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
 * Views of sign_widget_sms_code_input.xml (the SMS code input: the field, the get-code button and
 * the error prompt). The layout is a merge: its views are children of the widget that inflates it,
 * which is the root here.
 */
public final class ButtonFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button getSmsCodeBtn;

  @NonNull
  public final TextView scErrorPromptTv;

  @NonNull
  public final EditText smsCodeInputEt;

  private ButtonFormBinding(@NonNull View rootView, @NonNull Button getSmsCodeBtn,
      @NonNull TextView scErrorPromptTv, @NonNull EditText smsCodeInputEt) {
    this.rootView = rootView;
    this.getSmsCodeBtn = getSmsCodeBtn;
    this.scErrorPromptTv = scErrorPromptTv;
    this.smsCodeInputEt = smsCodeInputEt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.sign_widget_sms_code_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonFormBinding bind(@NonNull View rootView) {
    return new ButtonFormBinding(rootView, rootView.findViewById(R.id.getSmsCodeBtn),
        rootView.findViewById(R.id.scErrorPromptTv), rootView.findViewById(R.id.smsCodeInputEt));
  }
}
