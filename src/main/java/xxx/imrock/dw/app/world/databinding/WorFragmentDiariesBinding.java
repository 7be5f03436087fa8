/*
 * Gives typed access to the world diaries screen: a RecyclerView inside a SmartRefreshLayout plus
 * two bottom buttons. inflate turns wor_fragment_diaries into views, and bind looks up the four
 * children by id. It stores them in final fields of one instance, which a screen keeps while its
 * view exists. The list and the refresh layout are separate fields, so each can be set up on its
 * own.
 */
package xxx.imrock.dw.app.world.databinding;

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
import xxx.imrock.dw.app.world.R;

/**
 * Views of wor_fragment_diaries.xml, the world's diaries.
 */
public final class WorFragmentDiariesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button wmBottomBackNavBtn;

  @NonNull
  public final Button wmBottomNewDiaBtn;

  @NonNull
  public final RecyclerView wmDiaryListRv;

  @NonNull
  public final SmartRefreshLayout wmRefreshLoadMoreSrl;

  private WorFragmentDiariesBinding(@NonNull ConstraintLayout rootView, @NonNull Button wmBottomBackNavBtn, @NonNull Button wmBottomNewDiaBtn, @NonNull RecyclerView wmDiaryListRv, @NonNull SmartRefreshLayout wmRefreshLoadMoreSrl) {
    this.rootView = rootView;
    this.wmBottomBackNavBtn = wmBottomBackNavBtn;
    this.wmBottomNewDiaBtn = wmBottomNewDiaBtn;
    this.wmDiaryListRv = wmDiaryListRv;
    this.wmRefreshLoadMoreSrl = wmRefreshLoadMoreSrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorFragmentDiariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorFragmentDiariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attachToRoot is false; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.wor_fragment_diaries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorFragmentDiariesBinding bind(@NonNull View rootView) {
    // This layout's ids use underscores, unlike the sign screens. Each result is cast to its
    // field's type, RecyclerView and SmartRefreshLayout included.
    return new WorFragmentDiariesBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.wm_bottom_back_nav_btn),
        rootView.findViewById(R.id.wm_bottom_new_dia_btn),
        rootView.findViewById(R.id.wm_diary_list_rv),
        rootView.findViewById(R.id.wm_refresh_load_more_srl));
  }
}
