/*
 * Gives typed access to the thirteen child views of the diaries list screen: the
 * SmartRefreshLayout and diary RecyclerView, the date backward and forward buttons, the journal
 * name, the invite button and two bottom groups. inflate creates the tree and delegates to bind,
 * which finds each view by id under a LinearLayout root and passes them positionally to the
 * private constructor. Nothing else is kept, so the binding lasts only as long as the caller holds
 * it.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xxx.imrock.dw.app.diary.R;

/**
 * Views of dia_fragment_main.xml, the older journal diaries list.
 */
public final class DiaFragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dmBottomBackNavBtn;

  /**
   * dmBottomCalConGroup and dmBottomNavBtnGroup are LinearLayouts, not buttons, so a caller can
   * show or hide each set of bottom controls as one view.
   */
  @NonNull
  public final LinearLayout dmBottomCalConGroup;

  @NonNull
  public final Button dmBottomCalendarBtn;

  @NonNull
  public final TextView dmBottomCcDateTv;

  @NonNull
  public final Button dmBottomJDetailBtn;

  @NonNull
  public final LinearLayout dmBottomNavBtnGroup;

  @NonNull
  public final Button dmBottomNewDiaBtn;

  @NonNull
  public final Button dmDateBackwardBtn;

  @NonNull
  public final Button dmDateForwardBtn;

  @NonNull
  public final RecyclerView dmDiaryListRv;

  @NonNull
  public final TextView dmJournalNameTv;

  @NonNull
  public final SmartRefreshLayout dmRefreshLoadMoreSrl;

  @NonNull
  public final Button dmTopBarInviteBtn;

  /**
   * Arguments follow the order of the lookups in bind; with eight Button parameters a swap still
   * compiles, so a new view must go in at the matching position in both places.
   */
  private DiaFragmentMainBinding(@NonNull LinearLayout rootView, @NonNull Button dmBottomBackNavBtn, @NonNull LinearLayout dmBottomCalConGroup, @NonNull Button dmBottomCalendarBtn, @NonNull TextView dmBottomCcDateTv, @NonNull Button dmBottomJDetailBtn, @NonNull LinearLayout dmBottomNavBtnGroup, @NonNull Button dmBottomNewDiaBtn, @NonNull Button dmDateBackwardBtn, @NonNull Button dmDateForwardBtn, @NonNull RecyclerView dmDiaryListRv, @NonNull TextView dmJournalNameTv, @NonNull SmartRefreshLayout dmRefreshLoadMoreSrl, @NonNull Button dmTopBarInviteBtn) {
    this.rootView = rootView;
    this.dmBottomBackNavBtn = dmBottomBackNavBtn;
    this.dmBottomCalConGroup = dmBottomCalConGroup;
    this.dmBottomCalendarBtn = dmBottomCalendarBtn;
    this.dmBottomCcDateTv = dmBottomCcDateTv;
    this.dmBottomJDetailBtn = dmBottomJDetailBtn;
    this.dmBottomNavBtnGroup = dmBottomNavBtnGroup;
    this.dmBottomNewDiaBtn = dmBottomNewDiaBtn;
    this.dmDateBackwardBtn = dmDateBackwardBtn;
    this.dmDateForwardBtn = dmDateForwardBtn;
    this.dmDiaryListRv = dmDiaryListRv;
    this.dmJournalNameTv = dmJournalNameTv;
    this.dmRefreshLoadMoreSrl = dmRefreshLoadMoreSrl;
    this.dmTopBarInviteBtn = dmTopBarInviteBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root has no parent layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's own LinearLayout, which bind must
    // receive; a given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dia_fragment_main, parent, false);
    // A true flag with a null parent ends in a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaFragmentMainBinding bind(@NonNull View rootView) {
    // bind also works on a tree inflated elsewhere as long as its root is this layout's
    // LinearLayout; any other root type fails the cast with ClassCastException.
    return new DiaFragmentMainBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.dm_bottom_back_nav_btn),
        rootView.findViewById(R.id.dm_bottom_cal_con_group),
        rootView.findViewById(R.id.dm_bottom_calendar_btn),
        rootView.findViewById(R.id.dm_bottom_cc_date_tv),
        rootView.findViewById(R.id.dm_bottom_j_detail_btn),
        rootView.findViewById(R.id.dm_bottom_nav_btn_group),
        rootView.findViewById(R.id.dm_bottom_new_dia_btn),
        rootView.findViewById(R.id.dm_date_backward_btn),
        rootView.findViewById(R.id.dm_date_forward_btn),
        rootView.findViewById(R.id.dm_diary_list_rv),
        rootView.findViewById(R.id.dm_journal_name_tv),
        rootView.findViewById(R.id.dm_refresh_load_more_srl),
        rootView.findViewById(R.id.dm_top_bar_invite_btn));
  }
}
