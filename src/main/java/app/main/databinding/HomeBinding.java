package app.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class HomeBinding implements ViewBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Button createButton;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Takes fifteen views but stores thirteen: the title panel and the decor image have no field.
   * Several parameters share a type (buttons, text views, image views), so a reordered call still
   * compiles and silently binds the wrong views.
   */
  public HomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull Button createButton,
      @NonNull TextView titleText, @NonNull Button moreButton, @NonNull Group emptyGroup,
      @NonNull ViewPager2 pager, @NonNull RecyclerView itemList,
      @NonNull ViewSwitcher viewSwitcher, @NonNull View titlePanel,
      @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull Button loginButton,
      @NonNull Button settingsButton, @NonNull ImageView decorImage) {
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.createButton = createButton;
    this.titleText = titleText;
    this.moreButton = moreButton;
    this.emptyGroup = emptyGroup;
    this.pager = pager;
    this.itemList = itemList;
    this.viewSwitcher = viewSwitcher;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.loginButton = loginButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The outer constraint layout is the root, not the refresh layout inside it.
    return rootLayout;
  }
}
