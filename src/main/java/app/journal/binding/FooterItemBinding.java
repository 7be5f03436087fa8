/*
 * Wraps the small create tile's icon image and tip text. inflate adds the layout's views straight
 * into parent and then binds on parent, so the parent is the root; if parent already holds other
 * views with the same ids, findViewById returns whichever match it finds first.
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
 * Views of jou_view_enter_create_small.xml, the small create tile.
 */
public final class FooterItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView tipTv;

  private FooterItemBinding(@NonNull View rootView,
      @NonNull ImageView iconIv,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.tipTv = tipTv;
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
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.jou_view_enter_create_small, parent);
    return bind(parent);
  }

  @NonNull
  public static FooterItemBinding bind(@NonNull View rootView) {
    // Lookups search rootView's whole subtree, so bind works on any view that contains icon_iv and
    // tip_tv.
    return new FooterItemBinding(rootView,
        rootView.findViewById(R.id.icon_iv),
        rootView.findViewById(R.id.tip_tv));
  }
}
