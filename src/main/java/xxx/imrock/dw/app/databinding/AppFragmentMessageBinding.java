/*
 * Typed handles to the notices screen: a back button, the list and a SmartRefreshLayout. inflate
 * creates the layout and optionally adds it to a parent; bind looks each view up by id.
 */
package xxx.imrock.dw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xxx.imrock.dw.app.R;

/**
 * Views of app_fragment_message.xml, the notices list.
 */
public final class AppFragmentMessageBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot needs no cast at call sites.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button msgBottomBackNavBtn;

  @NonNull
  public final RecyclerView msgNoticeRecyclerV;

  @NonNull
  public final SmartRefreshLayout msgRefreshLoadMoreSrl;

  private AppFragmentMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Button msgBottomBackNavBtn, @NonNull RecyclerView msgNoticeRecyclerV, @NonNull SmartRefreshLayout msgRefreshLoadMoreSrl) {
    this.rootView = rootView;
    this.msgBottomBackNavBtn = msgBottomBackNavBtn;
    this.msgNoticeRecyclerV = msgNoticeRecyclerV;
    this.msgRefreshLoadMoreSrl = msgRefreshLoadMoreSrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, so the layout root's declared params are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching, when asked, is a
    // separate addView.
    View root = inflater.inflate(R.layout.app_fragment_message, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentMessageBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout for this cast; views are passed in constructor parameter
    // order.
    return new AppFragmentMessageBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.msg_bottom_back_nav_btn),
        rootView.findViewById(R.id.msg_notice_recycler_v),
        rootView.findViewById(R.id.msg_refresh_load_more_srl));
  }
}
