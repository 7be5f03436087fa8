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
 * Views of sign_widget_mob_info_input.xml (the mobile number input: calling-code button, number
 * and its error prompt). The layout is a merge: its views are children of the widget that inflates
 * it, which is the root here.
 */
public final class EditFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button pickCallingCodeBtn;

  @NonNull
  public final EditText mobileNumberInputEt;

  @NonNull
  public final TextView mnErrorPromptTv;

  private EditFormBinding(@NonNull View rootView, @NonNull Button pickCallingCodeBtn,
      @NonNull EditText mobileNumberInputEt, @NonNull TextView mnErrorPromptTv) {
    this.rootView = rootView;
    this.pickCallingCodeBtn = pickCallingCodeBtn;
    this.mobileNumberInputEt = mobileNumberInputEt;
    this.mnErrorPromptTv = mnErrorPromptTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.sign_widget_mob_info_input, parent);
    return bind(parent);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    return new EditFormBinding(rootView, rootView.findViewById(R.id.pickCallingCodeBtn),
        rootView.findViewById(R.id.mobileNumberInputEt),
        rootView.findViewById(R.id.mnErrorPromptTv));
  }
}
