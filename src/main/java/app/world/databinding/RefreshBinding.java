package app.world.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshBinding implements ViewBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The spacer, title text and title layout are accepted but not stored. The back button comes
   * before the action button here, unlike the field order.
   */
  public RefreshBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button backButton,
      @NonNull View spacerView, @NonNull Button actionButton, @NonNull RecyclerView itemList,
      @NonNull TextView titleText, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View titleLayout) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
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
