package app.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

public final class PagerBinding implements ViewBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CircleIndicator3 pageIndicator;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * All five views are kept. The frame, not the pager, is the root returned by getRoot.
   */
  public PagerBinding(@NonNull FrameLayout rootFrame, @NonNull Button skipButton,
      @NonNull ViewPager2 viewPager, @NonNull ImageView imageView,
      @NonNull CircleIndicator3 pageIndicator) {
    this.rootFrame = rootFrame;
    this.skipButton = skipButton;
    this.viewPager = viewPager;
    this.imageView = imageView;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }
}
