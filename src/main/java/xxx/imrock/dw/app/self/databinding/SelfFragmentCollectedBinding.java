/*
 * Holds typed references to the views of the collected-diaries layout: a back button, a
 * RecyclerView and its SmartRefreshLayout. inflate builds the tree and passes the root to bind.
 * bind finds each view by id once and stores it in a final field. Callers set up the list and the
 * refresh behaviour through these fields.
 */
package xxx.imrock.dw.app.self.databinding;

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
import xxx.imrock.dw.app.self.R;

/**
 * Views of self_fragment_collected.xml, the older my-favourites screen.
 */
public final class SelfFragmentCollectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button secBottomBackNavBtn;

  @NonNull
  public final RecyclerView secCollectedDiaryRv;

  @NonNull
  public final SmartRefreshLayout secRefreshLoadMoreSrl;

  private SelfFragmentCollectedBinding(@NonNull ConstraintLayout rootView, @NonNull Button secBottomBackNavBtn, @NonNull RecyclerView secCollectedDiaryRv, @NonNull SmartRefreshLayout secRefreshLoadMoreSrl) {
    this.rootView = rootView;
    this.secBottomBackNavBtn = secBottomBackNavBtn;
    this.secCollectedDiaryRv = secCollectedDiaryRv;
    this.secRefreshLoadMoreSrl = secRefreshLoadMoreSrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfFragmentCollectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfFragmentCollectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent only for LayoutParams, then added by hand if asked.
    // This keeps the returned root as the inflated view, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.self_fragment_collected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfFragmentCollectedBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws; the lookups follow constructor
    // order.
    return new SelfFragmentCollectedBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.sec_bottom_back_nav_btn),
        rootView.findViewById(R.id.sec_collected_diary_rv),
        rootView.findViewById(R.id.sec_refresh_load_more_srl));
  }
}
