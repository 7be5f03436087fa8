/*
 * Wraps one row of the text_pair layout: a constraint layout holding a title and a subtitle text
 * view. Each call to inflate builds a new row, and bind finds both texts by id. getRoot returns
 * the row's layout.
 */
package app.sign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.sign.R;

/**
 * Views of text_pair.xml: a row of two texts (a country name and its calling code).
 */
public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind; note the subtitle comes before the title here.
   */
  private TextPairBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. The row is added by hand below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or the cast throws.
    return new TextPairBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.subtitleText), rootView.findViewById(R.id.titleText));
  }
}
