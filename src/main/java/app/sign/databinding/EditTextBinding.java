package app.sign.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView labelText;

  /**
   * An EditText also fits the label parameter, so keep the label before the input.
   */
  public EditTextBinding(@NonNull View rootView, @NonNull TextView labelText,
      @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
