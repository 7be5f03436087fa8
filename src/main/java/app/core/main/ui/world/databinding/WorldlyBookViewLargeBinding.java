/*
 * View binding for a merge layout. Inflation adds the layout's views straight into a given parent,
 * and bind wraps that parent and looks up the enter_view image.
 */
package app.core.main.ui.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.world.R;

/**
 * Views of worldly_book_view_large.xml, the world tile on the large pages.
 */
public final class WorldlyBookViewLargeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView enterView;

  /**
   * Private: instances come only from bind.
   */
  private WorldlyBookViewLargeBinding(@NonNull View rootView,
      @NonNull ImageView enterView) {
    this.rootView = rootView;
    this.enterView = enterView;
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
  public static WorldlyBookViewLargeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the views to parent, which a merge layout needs.
    inflater.inflate(R.layout.worldly_book_view_large, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldlyBookViewLargeBinding bind(@NonNull View rootView) {
    // The lookup searches the whole tree under rootView for the enter_view id.
    return new WorldlyBookViewLargeBinding(rootView,
        rootView.findViewById(R.id.enter_view));
  }
}
