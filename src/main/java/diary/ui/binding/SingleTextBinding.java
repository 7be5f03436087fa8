package diary.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The layout is a lone TextView, so the root itself is the only view to bind.
 */
public final class SingleTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public SingleTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
