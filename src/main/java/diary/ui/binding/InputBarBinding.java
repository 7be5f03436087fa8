package diary.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Fields for the message input bar: a text entry plus emoji and send buttons, all under one
 * ConstraintLayout root.
 */
public final class InputBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final Button emojiButton;

  /**
   * Both buttons share the Button type, so their order here must match the call site.
   */
  public InputBarBinding(@NonNull ConstraintLayout rootView, @NonNull Button sendButton,
      @NonNull EditText inputEdit, @NonNull Button emojiButton) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.inputEdit = inputEdit;
    this.emojiButton = emojiButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
