/*
 * Wraps the four views of the small journal cover layout: cover image, an inactivate mask image,
 * name text and unread-count text. inflate adds the layout's views into the caller's parent and
 * then runs bind on that parent, so getRoot returns that parent rather than a view of the layout's
 * own. bind can also be called alone on any view that already holds these children.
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
 * Views of jou_view_book_small.xml, a journal's small cover in the grid.
 */
public final class BannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ImageView inactivateMaskIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView unreadCountTv;

  private BannerBinding(@NonNull View rootView,
      @NonNull ImageView coverIv,
      @NonNull ImageView inactivateMaskIv,
      @NonNull TextView nameTv,
      @NonNull TextView unreadCountTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.inactivateMaskIv = inactivateMaskIv;
    this.nameTv = nameTv;
    this.unreadCountTv = unreadCountTv;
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
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.jou_view_book_small, parent);
    return bind(parent);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // Each view is found by id anywhere under rootView and stored as returned; the fields are
    // final, so the binding stays tied to these views.
    return new BannerBinding(rootView,
        rootView.findViewById(R.id.cover_iv),
        rootView.findViewById(R.id.inactivate_mask_iv),
        rootView.findViewById(R.id.name_tv),
        rootView.findViewById(R.id.unread_count_tv));
  }
}
