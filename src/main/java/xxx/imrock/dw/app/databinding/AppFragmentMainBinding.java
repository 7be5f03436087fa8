/*
 * Typed handles to the home screen's views, each found by id under the root. inflate builds the
 * layout detached unless asked to attach it. bind casts the root to ConstraintLayout and passes
 * the found views to the constructor in its parameter order.
 */
package xxx.imrock.dw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import xxx.imrock.dw.app.R;

/**
 * Views of app_fragment_main.xml, the home screen.
 */
public final class AppFragmentMainBinding implements ViewBinding {
  /**
   * Field order differs from constructor order; only the parameter order used in bind decides
   * which view lands in which field.
   */
  @NonNull
  public final ImageView topHasNewMsgDotIv;

  @NonNull
  public final Button bookStageToggleBtn;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, while those views
   * stay direct children of the layout.
   */
  @NonNull
  public final Group noticeTipConGroup;

  @NonNull
  public final RecyclerView stageSmallGridRv;

  @NonNull
  public final Button topNavMessagesBtn;

  @NonNull
  public final TextView topLocalFormatDateTv;

  @NonNull
  public final Button noticeTipCloseBtn;

  @NonNull
  public final ViewPager2 stageLargePageVp;

  @NonNull
  public final SwipeRefreshLayout bookStageRefreshSrl;

  @NonNull
  public final Button topNavSelfModuleBtn;

  @NonNull
  public final TextView noticeEnableTipTv;

  @NonNull
  public final ViewSwitcher stageViewSwitcher;

  /**
   * Public here, unlike the private roots of the other bindings, so the root is reachable as
   * rootLayout as well as through getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Several parameters share a type (buttons, text views), so a reordered call still compiles and
   * silently binds the wrong views.
   */
  public AppFragmentMainBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SwipeRefreshLayout bookStageRefreshSrl, @NonNull Button bookStageToggleBtn,
      @NonNull TextView noticeEnableTipTv, @NonNull Button noticeTipCloseBtn,
      @NonNull Group noticeTipConGroup, @NonNull ViewPager2 stageLargePageVp,
      @NonNull RecyclerView stageSmallGridRv, @NonNull ViewSwitcher stageViewSwitcher,
      @NonNull ImageView topHasNewMsgDotIv, @NonNull TextView topLocalFormatDateTv,
      @NonNull Button topNavMessagesBtn, @NonNull Button topNavSelfModuleBtn) {
    this.rootLayout = rootLayout;
    this.bookStageRefreshSrl = bookStageRefreshSrl;
    this.bookStageToggleBtn = bookStageToggleBtn;
    this.noticeEnableTipTv = noticeEnableTipTv;
    this.noticeTipCloseBtn = noticeTipCloseBtn;
    this.noticeTipConGroup = noticeTipConGroup;
    this.stageLargePageVp = stageLargePageVp;
    this.stageSmallGridRv = stageSmallGridRv;
    this.stageViewSwitcher = stageViewSwitcher;
    this.topHasNewMsgDotIv = topHasNewMsgDotIv;
    this.topLocalFormatDateTv = topLocalFormatDateTv;
    this.topNavMessagesBtn = topNavMessagesBtn;
    this.topNavSelfModuleBtn = topNavSelfModuleBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The outer constraint layout is the root, not the refresh layout inside it.
    return rootLayout;
  }

  @NonNull
  public static AppFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the layout's root are dropped, since
    // LayoutInflater needs a parent to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, so parent only supplies layout params;
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.app_fragment_main, parent, false);
    // A true attachToParent needs a non-null parent; a null one throws a NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding always wraps the newly inflated root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static AppFragmentMainBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a ConstraintLayout, or it throws
    // ClassCastException.
    return new AppFragmentMainBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.book_stage_refresh_srl),
        rootView.findViewById(R.id.book_stage_toggle_btn),
        rootView.findViewById(R.id.notice_enable_tip_tv),
        rootView.findViewById(R.id.notice_tip_close_btn),
        rootView.findViewById(R.id.notice_tip_con_group),
        rootView.findViewById(R.id.stage_large_page_vp),
        rootView.findViewById(R.id.stage_small_grid_rv),
        rootView.findViewById(R.id.stage_view_switcher),
        rootView.findViewById(R.id.top_has_new_msg_dot_iv),
        rootView.findViewById(R.id.top_local_format_date_tv),
        rootView.findViewById(R.id.top_nav_messages_btn),
        rootView.findViewById(R.id.top_nav_self_module_btn));
  }
}
