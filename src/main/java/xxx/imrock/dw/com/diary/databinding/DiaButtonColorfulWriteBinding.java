package diary.ui.item.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as a plain View, so callers must not assume any particular layout class.
 */
public final class DiaryFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final View bottomDivider;

  /**
   * divider and bottomDivider are both View, so swapping them compiles but binds the wrong line.
   */
  public DiaryFooterBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull MaterialButton actionButton, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.actionButton = actionButton;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
