package app.sign.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final Button submitButton;

  /**
   * An EditText is also a TextView, so a call that swaps the label and the input still compiles.
   * Keep the label first.
   */
  public EditFormBinding(@NonNull View rootView, @NonNull TextView labelText,
      @NonNull EditText inputEdit, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.labelText = labelText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
