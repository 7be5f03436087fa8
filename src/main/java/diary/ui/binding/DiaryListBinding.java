package diary.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import xxx.imrock.dw.com.base.ButtonToggleConsGroup;

/**
 * Fields for the diary list screen: a refreshable RecyclerView, add, delete, share and edit
 * buttons, and a constraint Group. Changing the Group's visibility changes all of its referenced
 * views together.
 */
public final class DiaryListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonToggleConsGroup toggleGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Group group;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The stored buttons are addButton2 through editButton2, the four Buttons after group. Button
   * arguments are positional, so reordering them at the call site stores the wrong views.
   */
  public DiaryListBinding(@NonNull ConstraintLayout rootView, @NonNull Button optionButton1,
      @NonNull Button optionButton2, @NonNull Button optionButton3, @NonNull Button optionButton4,
      @NonNull ButtonToggleConsGroup toggleGroup, @NonNull ImageView imageView,
      @NonNull Group group, @NonNull Button addButton2, @NonNull Button deleteButton2,
      @NonNull Button shareButton2, @NonNull Button editButton2, @NonNull View toolbar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.toggleGroup = toggleGroup;
    this.imageView = imageView;
    this.group = group;
    this.addButton = addButton2;
    this.deleteButton = deleteButton2;
    this.shareButton = shareButton2;
    this.editButton = editButton2;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
