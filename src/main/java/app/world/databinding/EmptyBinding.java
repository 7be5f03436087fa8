/*
 * Pairs a root view with an image view, both supplied by the caller. There is no inflate or bind,
 * and getRoot returns the root as given.
 */
package app.world.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView emptyImage;

  public EmptyBinding(@NonNull View rootView, @NonNull ImageView emptyImage) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
