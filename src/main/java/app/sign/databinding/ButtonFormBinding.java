package app.sign.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonFormBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView statusText;

  /**
   * The status text comes before the input here. An EditText also fits the TextView slot, so a
   * swapped call still compiles.
   */
  public ButtonFormBinding(@NonNull View rootView, @NonNull Button actionButton,
      @NonNull TextView statusText, @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.inputEdit = inputEdit;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
