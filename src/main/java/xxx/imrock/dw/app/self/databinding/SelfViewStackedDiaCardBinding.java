/*
 * Holds typed references to a stacked diary card whose layout merges into the given parent. The
 * parent acts as the root, and the children are an empty-hint image, a DiaryOverlayCard and an
 * empty FrameLayout. bind finds these three under the parent and keeps them.
 */
package xxx.imrock.dw.app.self.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.self.DiaryOverlayCard;
import xxx.imrock.dw.app.self.R;

/**
 * Views of self_view_stacked_dia_card.xml (a <merge> layout: the parent is the root).
 */
public final class SelfViewStackedDiaCardBinding implements ViewBinding {
  /**
   * The parent passed to inflate, kept uncast as a plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyHintIv;

  @NonNull
  public final DiaryOverlayCard overlayDiaryCv;

  @NonNull
  public final FrameLayout overlayEmptyCv;

  private SelfViewStackedDiaCardBinding(@NonNull View rootView, @NonNull ImageView emptyHintIv, @NonNull DiaryOverlayCard overlayDiaryCv, @NonNull FrameLayout overlayEmptyCv) {
    this.rootView = rootView;
    this.emptyHintIv = emptyHintIv;
    this.overlayDiaryCv = overlayDiaryCv;
    this.overlayEmptyCv = overlayEmptyCv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfViewStackedDiaCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The merge layout must attach to a parent, so inflate adds the children to it and binds the
    // parent itself. Lookups cover every descendant of that parent.
    inflater.inflate(R.layout.self_view_stacked_dia_card, parent);
    return bind(parent);
  }

  @NonNull
  public static SelfViewStackedDiaCardBinding bind(@NonNull View rootView) {
    return new SelfViewStackedDiaCardBinding(rootView,
        rootView.findViewById(R.id.empty_hint_iv),
        rootView.findViewById(R.id.overlay_diary_cv),
        rootView.findViewById(R.id.overlay_empty_cv));
  }
}
