/*
 * Binds views passed in by the caller instead of looking them up by id. It has no inflate or bind,
 * so whoever builds the layout supplies each view. getRoot returns the constraint layout.
 */
package app.sign.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button closeButton;

  /**
   * Typed as a plain View, so any view kind fits here.
   */
  @NonNull
  public final View contentView;

  public ImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView headerImage,
      @NonNull Button closeButton, @NonNull ImageView footerImage, @NonNull View contentView) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
