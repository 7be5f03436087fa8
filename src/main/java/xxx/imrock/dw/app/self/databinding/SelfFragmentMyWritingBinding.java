/*
 * Holds typed references to the views of the my-writings layout: two bottom buttons, two TextViews
 * and a LinearLayout filter. It also covers two RecyclerViews, one for diaries and one for journal
 * names, and a SmartRefreshLayout. inflate builds the tree, and bind finds every view by id once
 * and stores it in a final field. Callers then give each RecyclerView its own adapter through
 * these fields.
 */
package xxx.imrock.dw.app.self.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xxx.imrock.dw.app.self.R;

/**
 * Views of self_fragment_my_writings.xml (the my-writings layout, whose smw_* views the older
 * MyWritingFragment binds).
 */
public final class SelfFragmentMyWritingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button smwBottomBackNavBtn;

  @NonNull
  public final Button smwBottomCalendarBtn;

  @NonNull
  public final TextView smwCountInJournalTv;

  /**
   * This and smwJournalNameRv are both RecyclerViews, so each needs its own adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView smwDiaryListRv;

  @NonNull
  public final LinearLayout smwJouNameFilterLl;

  @NonNull
  public final RecyclerView smwJournalNameRv;

  @NonNull
  public final TextView smwJournalNameTv;

  @NonNull
  public final SmartRefreshLayout smwRefreshLoadMoreSrl;

  private SelfFragmentMyWritingBinding(@NonNull ConstraintLayout rootView, @NonNull Button smwBottomBackNavBtn, @NonNull Button smwBottomCalendarBtn, @NonNull TextView smwCountInJournalTv, @NonNull RecyclerView smwDiaryListRv, @NonNull LinearLayout smwJouNameFilterLl, @NonNull RecyclerView smwJournalNameRv, @NonNull TextView smwJournalNameTv, @NonNull SmartRefreshLayout smwRefreshLoadMoreSrl) {
    this.rootView = rootView;
    this.smwBottomBackNavBtn = smwBottomBackNavBtn;
    this.smwBottomCalendarBtn = smwBottomCalendarBtn;
    this.smwCountInJournalTv = smwCountInJournalTv;
    this.smwDiaryListRv = smwDiaryListRv;
    this.smwJouNameFilterLl = smwJouNameFilterLl;
    this.smwJournalNameRv = smwJournalNameRv;
    this.smwJournalNameTv = smwJournalNameTv;
    this.smwRefreshLoadMoreSrl = smwRefreshLoadMoreSrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfFragmentMyWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfFragmentMyWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout file's name is plural while the class name is singular. The parent supplies
    // LayoutParams only; attaching happens after, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.self_fragment_my_writings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfFragmentMyWritingBinding bind(@NonNull View rootView) {
    // The cast requires a ConstraintLayout root. Order matters here: two Buttons, two TextViews
    // and two RecyclerViews could each be swapped without a compile error.
    return new SelfFragmentMyWritingBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.smw_bottom_back_nav_btn),
        rootView.findViewById(R.id.smw_bottom_calendar_btn),
        rootView.findViewById(R.id.smw_count_in_journal_tv),
        rootView.findViewById(R.id.smw_diary_list_rv),
        rootView.findViewById(R.id.smw_jou_name_filter_ll),
        rootView.findViewById(R.id.smw_journal_name_rv),
        rootView.findViewById(R.id.smw_journal_name_tv),
        rootView.findViewById(R.id.smw_refresh_load_more_srl));
  }
}
