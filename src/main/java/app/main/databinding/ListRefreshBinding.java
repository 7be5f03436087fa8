package app.main.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ListRefreshBinding implements ViewBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The spacer and the title panel are accepted but not stored. The constraint layout is the root.
   */
  public ListRefreshBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button backButton,
      @NonNull View spacerView, @NonNull RecyclerView itemList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull View titlePanel) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.itemList = itemList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
