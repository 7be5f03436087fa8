/*
 * Holds typed references to the views of the merged-diaries layout, so callers find each view once
 * instead of on every use. Either inflate overload builds the view tree from the layout and hands
 * its root to bind. bind looks every view up by id and passes them all to the private constructor.
 * bind can also wrap a tree that was inflated elsewhere. The binding keeps nothing but these final
 * references, so it is only as current as the views it points to.
 */
package xxx.imrock.dw.app.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xxx.imrock.dw.app.notepad.R;

/**
 * Views of not_fragment_merged_diaries.xml, the merged diaries of my notepad and the matched ones.
 */
public final class NotFragmentMergedDiariesBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a layout root of any other type throws
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout Group: setting its visibility applies to every view it references,
   * so each of the two groups shows or hides its set of views in one call.
   */
  @NonNull
  public final Group bottomCalConGroup;

  @NonNull
  public final TextView bottomCurrentDateTv;

  @NonNull
  public final Button bottomDateBackwardBtn;

  @NonNull
  public final Button bottomDateForwardBtn;

  @NonNull
  public final Button bottomNavBackBtn;

  @NonNull
  public final Group bottomNavBtnGroup;

  @NonNull
  public final Button bottomNavCalendarBtn;

  @NonNull
  public final Button bottomNavDetailBtn;

  @NonNull
  public final Button bottomNavWritingBtn;

  @NonNull
  public final RecyclerView diaryListRv;

  @NonNull
  public final SmartRefreshLayout refreshLoadMoreSrl;

  @NonNull
  public final Button topMatchBtn;

  @NonNull
  public final TextView topNotepadNameTv;

  private NotFragmentMergedDiariesBinding(@NonNull ConstraintLayout rootView, @NonNull Group bottomCalConGroup, @NonNull TextView bottomCurrentDateTv, @NonNull Button bottomDateBackwardBtn, @NonNull Button bottomDateForwardBtn, @NonNull Button bottomNavBackBtn, @NonNull Group bottomNavBtnGroup, @NonNull Button bottomNavCalendarBtn, @NonNull Button bottomNavDetailBtn, @NonNull Button bottomNavWritingBtn, @NonNull RecyclerView diaryListRv, @NonNull SmartRefreshLayout refreshLoadMoreSrl, @NonNull Button topMatchBtn, @NonNull TextView topNotepadNameTv) {
    this.rootView = rootView;
    this.bottomCalConGroup = bottomCalConGroup;
    this.bottomCurrentDateTv = bottomCurrentDateTv;
    this.bottomDateBackwardBtn = bottomDateBackwardBtn;
    this.bottomDateForwardBtn = bottomDateForwardBtn;
    this.bottomNavBackBtn = bottomNavBackBtn;
    this.bottomNavBtnGroup = bottomNavBtnGroup;
    this.bottomNavCalendarBtn = bottomNavCalendarBtn;
    this.bottomNavDetailBtn = bottomNavDetailBtn;
    this.bottomNavWritingBtn = bottomNavWritingBtn;
    this.diaryListRv = diaryListRv;
    this.refreshLoadMoreSrl = refreshLoadMoreSrl;
    this.topMatchBtn = topMatchBtn;
    this.topNotepadNameTv = topNotepadNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotFragmentMergedDiariesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a parent; the layout_* attributes on the
    // root are ignored until something supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotFragmentMergedDiariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but not attached. That lets the parent build
    // LayoutParams from the root's layout_* attributes, and it makes inflate return the new view
    // rather than the parent. It is then added by hand when asked, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.not_fragment_merged_diaries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFragmentMergedDiariesBinding bind(@NonNull View rootView) {
    // Each view is found once, by id, anywhere under the root. The arguments must keep the
    // constructor's parameter order, because several parameters share a type and a swapped pair
    // would still compile.
    return new NotFragmentMergedDiariesBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bottom_cal_con_group),
        rootView.findViewById(R.id.bottom_current_date_tv),
        rootView.findViewById(R.id.bottom_date_backward_btn),
        rootView.findViewById(R.id.bottom_date_forward_btn),
        rootView.findViewById(R.id.bottom_nav_back_btn),
        rootView.findViewById(R.id.bottom_nav_btn_group),
        rootView.findViewById(R.id.bottom_nav_calendar_btn),
        rootView.findViewById(R.id.bottom_nav_detail_btn),
        rootView.findViewById(R.id.bottom_nav_writing_btn),
        rootView.findViewById(R.id.diary_list_rv),
        rootView.findViewById(R.id.refresh_load_more_srl),
        rootView.findViewById(R.id.top_match_btn),
        rootView.findViewById(R.id.top_notepad_name_tv));
  }
}
