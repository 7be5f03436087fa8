/*
 * Wraps the large create tile's enter button image and tip text, using the same ids as the large
 * search tile but a different layout. inflate adds the layout's views into parent and binds on
 * parent, which then serves as the root.
 */
package app.journal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_view_enter_create_large.xml, the large create tile.
 */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView enterButton;

  @NonNull
  public final TextView tipText;

  private HeaderItemBinding(@NonNull View rootView,
      @NonNull ImageView enterButton,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge: its views are added to {@code parent}, which becomes the root.
   */
  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.jou_view_enter_create_large, parent);
    return bind(parent);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants, so if a second such tile were inflated
    // into the same parent, these lookups could return the other tile's views.
    return new HeaderItemBinding(rootView,
        rootView.findViewById(R.id.enter_button),
        rootView.findViewById(R.id.tip_text));
  }
}
