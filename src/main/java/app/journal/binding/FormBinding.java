/*
 * Wraps the journal creation form: title and content inputs, a theme radio group, a cover image,
 * front and back card containers, cancel and submit buttons and a scroll view, all under a
 * ConstraintLayout root. Unlike the tile bindings, this layout has its own root, so inflate can
 * leave it detached or add it to a parent. Callers read and write the public fields directly; the
 * binding keeps no other state.
 */
package app.journal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of form.xml, creating a journal: its name and theme on the front card, my nickname on the back.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backCard;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout frontCard;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final RadioGroup themeRadioGroup;

  @NonNull
  public final EditText titleInput;

  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout backCard, @NonNull Button cancelButton, @NonNull EditText contentInput, @NonNull ImageView coverImage, @NonNull LinearLayout frontCard, @NonNull ScrollView scrollView, @NonNull Button submitButton, @NonNull RadioGroup themeRadioGroup, @NonNull EditText titleInput) {
    this.rootView = rootView;
    this.backCard = backCard;
    this.cancelButton = cancelButton;
    this.contentInput = contentInput;
    this.coverImage = coverImage;
    this.frontCard = frontCard;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.themeRadioGroup = themeRadioGroup;
    this.titleInput = titleInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached form; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params from a
    // non-null parent; addView then attaches the view. With attachToParent true, a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if rootView is not a ConstraintLayout.
    return new FormBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.back_card),
        rootView.findViewById(R.id.cancel_button),
        rootView.findViewById(R.id.content_input),
        rootView.findViewById(R.id.cover_image),
        rootView.findViewById(R.id.front_card),
        rootView.findViewById(R.id.scroll_view),
        rootView.findViewById(R.id.submit_button),
        rootView.findViewById(R.id.theme_radio_group),
        rootView.findViewById(R.id.title_input));
  }
}
