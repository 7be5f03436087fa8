package diary.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Fields for a plain-text editor: an EditText, a ScrollView, and cancel and save buttons under a
 * ConstraintLayout root.
 */
public final class ScrollEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button saveButton;

  /**
   * cancelButton and saveButton are both Button, so swapping them at the call site still compiles.
   */
  public ScrollEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull EditText contentEdit, @NonNull ScrollView scrollView, @NonNull Button saveButton,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentEdit = contentEdit;
    this.scrollView = scrollView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
