/*
 * Holds the views of the pager layout inside a root frame: a ViewPager2, a CircleIndicator3, a
 * button and an image view. bind finds all four by id. The one-argument inflate builds a detached
 * layout; the three-argument form can also add it to a parent.
 */
package app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;
import xxx.imrock.dw.app.R;

public final class PagerBinding implements ViewBinding {
  @NonNull
  public final ImageView hiddenView;

  @NonNull
  public final CircleIndicator3 otherShownView;

  @NonNull
  public final Button lastPageControls;

  @NonNull
  public final ViewPager2 shownView;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * All five views are stored as given, so a caller may build the binding without inflating.
   */
  public PagerBinding(@NonNull FrameLayout rootFrame, @NonNull Button lastPageControls,
      @NonNull ViewPager2 shownView, @NonNull ImageView hiddenView,
      @NonNull CircleIndicator3 otherShownView) {
    this.rootFrame = rootFrame;
    this.lastPageControls = lastPageControls;
    this.shownView = shownView;
    this.hiddenView = hiddenView;
    this.otherShownView = otherShownView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching happens on the next lines and fails
    // on a null parent.
    View root = inflater.inflate(R.layout.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, or the cast throws; the four children are looked up under it
    // by id.
    return new PagerBinding((FrameLayout) rootView, rootView.findViewById(R.id.lastPageControls),
        rootView.findViewById(R.id.shownView), rootView.findViewById(R.id.hiddenView),
        rootView.findViewById(R.id.otherShownView));
  }
}
