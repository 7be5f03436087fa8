package diary.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import xxx.imrock.dw.com.base.ButtonToggleConsGroup;
import xxx.imrock.libs.peacock.RichTextEditor;

/**
 * Holds the views of the diary editing screen so callers reach them as fields instead of repeated
 * findViewById lookups. Every field is final, so one instance stays tied to a single inflated
 * layout.
 */
public final class EditDiaryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ButtonToggleConsGroup toggleGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button boldButton;

  @NonNull
  public final Button italicButton;

  @NonNull
  public final Button underlineButton;

  @NonNull
  public final Button listButton;

  @NonNull
  public final RichTextEditor editor;

  @NonNull
  public final MaterialButton moodButton;

  @NonNull
  public final MaterialButton weatherButton;

  @NonNull
  public final MaterialButton themeButton;

  @NonNull
  public final MaterialButton pageButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView countText;

  /**
   * Arguments are positional and many share a type, with seven Button parameters and three
   * ConstraintLayouts. Swapping two of them still compiles but wires the wrong view, so call sites
   * must keep this order.
   */
  public EditDiaryBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull Button cancelButton, @NonNull ButtonToggleConsGroup toggleGroup,
      @NonNull TextView titleText, @NonNull Button saveButton, @NonNull Button boldButton,
      @NonNull Button italicButton, @NonNull Button underlineButton, @NonNull Button listButton,
      @NonNull RichTextEditor editor, @NonNull MaterialButton moodButton,
      @NonNull MaterialButton weatherButton, @NonNull MaterialButton themeButton,
      @NonNull MaterialButton pageButton, @NonNull ConstraintLayout layout,
      @NonNull Button backButton, @NonNull TabLayout tabs, @NonNull ConstraintLayout toolbar2,
      @NonNull ViewPager2 pager, @NonNull TextView countText) {
    this.rootView = rootView;
    this.container = container;
    this.cancelButton = cancelButton;
    this.toggleGroup = toggleGroup;
    this.titleText = titleText;
    this.saveButton = saveButton;
    this.boldButton = boldButton;
    this.italicButton = italicButton;
    this.underlineButton = underlineButton;
    this.listButton = listButton;
    this.editor = editor;
    this.moodButton = moodButton;
    this.weatherButton = weatherButton;
    this.themeButton = themeButton;
    this.pageButton = pageButton;
    this.backButton = backButton;
    this.tabs = tabs;
    this.toolbar = toolbar2;
    this.pager = pager;
    this.countText = countText;
  }

  /**
   * This is the outermost FrameLayout. Attach or set this view as content, not container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
