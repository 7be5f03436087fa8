/*
 * Holds typed references to the views of the recommended-notepads layout: a ViewPager2, the
 * notepad's text and image views, an info Group and three bottom buttons. inflate builds the tree
 * and passes its root to bind. bind looks each view up by id once and stores them in final fields
 * for callers to configure. Nothing else is kept, so a new binding is needed whenever the views
 * are inflated again.
 */
package xxx.imrock.dw.app.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import xxx.imrock.dw.app.notepad.R;

/**
 * Views of not_fragment_recommended.xml, the recommended notepads.
 */
public final class NotFragmentRecommendedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bottomBackNavBtn;

  @NonNull
  public final Button bottomMatchItBtn;

  @NonNull
  public final Button bottomMoreActBtn;

  @NonNull
  public final ViewPager2 notepadDisplayViewPager;

  @NonNull
  public final TextView npDescTv;

  @NonNull
  public final ImageView npEmptyIv;

  /**
   * Being a ConstraintLayout Group, this changes the visibility of all views it references
   * together. For example, hiding it hides every referenced info view in one step while the image
   * view can be shown on its own.
   */
  @NonNull
  public final Group npInfoGroup;

  @NonNull
  public final TextView npSttDataTv;

  private NotFragmentRecommendedBinding(@NonNull ConstraintLayout rootView, @NonNull Button bottomBackNavBtn, @NonNull Button bottomMatchItBtn, @NonNull Button bottomMoreActBtn, @NonNull ViewPager2 notepadDisplayViewPager, @NonNull TextView npDescTv, @NonNull ImageView npEmptyIv, @NonNull Group npInfoGroup, @NonNull TextView npSttDataTv) {
    this.rootView = rootView;
    this.bottomBackNavBtn = bottomBackNavBtn;
    this.bottomMatchItBtn = bottomMatchItBtn;
    this.bottomMoreActBtn = bottomMoreActBtn;
    this.notepadDisplayViewPager = notepadDisplayViewPager;
    this.npDescTv = npDescTv;
    this.npEmptyIv = npEmptyIv;
    this.npInfoGroup = npInfoGroup;
    this.npSttDataTv = npSttDataTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotFragmentRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotFragmentRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root here. Attaching is done separately so the
    // return value is the inflated root; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.not_fragment_recommended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFragmentRecommendedBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws. The eight lookups must stay in
    // constructor order, since the three Button parameters and the two TextView parameters are
    // interchangeable by type.
    return new NotFragmentRecommendedBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bottom_back_nav_btn),
        rootView.findViewById(R.id.bottom_match_it_btn),
        rootView.findViewById(R.id.bottom_more_act_btn),
        rootView.findViewById(R.id.notepad_display_view_pager),
        rootView.findViewById(R.id.np_desc_tv),
        rootView.findViewById(R.id.np_empty_iv),
        rootView.findViewById(R.id.np_info_group),
        rootView.findViewById(R.id.np_stt_data_tv));
  }
}
