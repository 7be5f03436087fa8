/*
 * Holds the views of the older journal home, found by id once in bind. NoticeCloseListener hides
 * the notice tip through jmNoticeTipVGroup, a ConstraintLayout Group, so every view the group
 * references goes with it in one call. Both inflate methods end in bind, whose root cast needs a
 * ConstraintLayout.
 */
package xxx.imrock.dw.app.journal.databinding;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_fragment_main.xml, the older journal home (xxx.imrock.dw.app.journal.MainFragment).
 */
public final class JouFragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView jmLocalDateTimeTv;

  @NonNull
  public final Button jmNavMessagesBtn;

  @NonNull
  public final ImageView jmNewMsgDotIv;

  @NonNull
  public final Button jmNavSelfModuleBtn;

  @NonNull
  public final TextView jmNoticeEnableTipTv;

  @NonNull
  public final Button jmNoticeTipCloseBtn;

  /**
   * A Group, not a container: hiding it hides the views it references wherever they sit in the
   * layout.
   */
  @NonNull
  public final Group jmNoticeTipVGroup;

  /**
   * A SwipeRefreshLayout, the platform library's pull-down refresh container.
   */
  @NonNull
  public final SwipeRefreshLayout jmPageRefresherSrl;

  /**
   * A ViewPager2 pages through an adapter and shows nothing until one is set.
   */
  @NonNull
  public final ViewPager2 jmJournalsViewPager;

  /**
   * Private: instances come only from bind.
   */
  private JouFragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView jmLocalDateTimeTv, @NonNull Button jmNavMessagesBtn, @NonNull ImageView jmNewMsgDotIv, @NonNull Button jmNavSelfModuleBtn, @NonNull TextView jmNoticeEnableTipTv, @NonNull Button jmNoticeTipCloseBtn, @NonNull Group jmNoticeTipVGroup, @NonNull SwipeRefreshLayout jmPageRefresherSrl, @NonNull ViewPager2 jmJournalsViewPager) {
    this.rootView = rootView;
    this.jmLocalDateTimeTv = jmLocalDateTimeTv;
    this.jmNavMessagesBtn = jmNavMessagesBtn;
    this.jmNewMsgDotIv = jmNewMsgDotIv;
    this.jmNavSelfModuleBtn = jmNavSelfModuleBtn;
    this.jmNoticeEnableTipTv = jmNoticeEnableTipTv;
    this.jmNoticeTipCloseBtn = jmNoticeTipCloseBtn;
    this.jmNoticeTipVGroup = jmNoticeTipVGroup;
    this.jmPageRefresherSrl = jmPageRefresherSrl;
    this.jmJournalsViewPager = jmJournalsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JouFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false fits the root's layout params to it; addView follows
    // only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.jou_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouFragmentMainBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or the cast throws.
    return new JouFragmentMainBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.jm_local_date_time_tv),
        rootView.findViewById(R.id.jm_nav_messages_btn),
        rootView.findViewById(R.id.jm_new_msg_dot_iv),
        rootView.findViewById(R.id.jm_nav_self_module_btn),
        rootView.findViewById(R.id.jm_notice_enable_tip_tv),
        rootView.findViewById(R.id.jm_notice_tip_close_btn),
        rootView.findViewById(R.id.jm_notice_tip_v_group),
        rootView.findViewById(R.id.jm_page_refresher_srl),
        rootView.findViewById(R.id.jm_journals_view_pager));
  }
}
