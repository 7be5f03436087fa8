/*
 * Inflates or wraps the diary editor layout and exposes its eighteen child views as typed fields,
 * from the RichTextEditor and its four style buttons to the wm pick panel and its tabs. Both
 * inflate overloads end in bind, which looks each view up by id under the given root and hands
 * them all to the private constructor in one call. The binding keeps no other state and wires no
 * listeners, so every newly inflated tree needs its own binding.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import xxx.imrock.dw.app.diary.R;
import xxx.imrock.dw.com.base.ButtonToggleConsGroup;
import xxx.imrock.libs.peacock.RichTextEditor;

/**
 * Holds the views of the diary editing screen (dia_fragment_editor.xml) so callers reach them as
 * fields instead of repeated findViewById lookups. Every field is final, so one instance stays tied
 * to a single inflated layout.
 */
public final class DiaFragmentEditorBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose covariant return type lets callers use it as
   * a FrameLayout without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancelSlideDownBtn;

  @NonNull
  public final ButtonToggleConsGroup curWmToggleGroup;

  @NonNull
  public final TextView currentFormatDateTv;

  @NonNull
  public final Button insertCurrentTimeBtn;

  @NonNull
  public final Button insertSplitLineBtn;

  @NonNull
  public final Button moodToggleBtn;

  @NonNull
  public final Button openToPickImageBtn;

  @NonNull
  public final Button publishOrSaveItBtn;

  /**
   * No listeners are set here, so the style buttons affect this editor only through code the
   * caller attaches.
   */
  @NonNull
  public final RichTextEditor richTextEditor;

  @NonNull
  public final MaterialButton styleBoldBtn;

  @NonNull
  public final MaterialButton styleItalicBtn;

  @NonNull
  public final MaterialButton styleStrikethroughBtn;

  @NonNull
  public final MaterialButton styleUnderlineBtn;

  @NonNull
  public final Button weatherToggleBtn;

  @NonNull
  public final TabLayout wmIndicatorTl;

  @NonNull
  public final ConstraintLayout wmPickContainerCl;

  @NonNull
  public final ViewPager2 wmPickPanelVp2;

  @NonNull
  public final TextView wmPickTitleTv;

  /**
   * Arguments are positional and many share a type. Swapping two of them still compiles but wires
   * the wrong view, so call sites must keep this order (the ids' alphabetical order).
   */
  private DiaFragmentEditorBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelSlideDownBtn, @NonNull ButtonToggleConsGroup curWmToggleGroup,
      @NonNull TextView currentFormatDateTv, @NonNull Button insertCurrentTimeBtn,
      @NonNull Button insertSplitLineBtn, @NonNull Button moodToggleBtn,
      @NonNull Button openToPickImageBtn, @NonNull Button publishOrSaveItBtn,
      @NonNull RichTextEditor richTextEditor, @NonNull MaterialButton styleBoldBtn,
      @NonNull MaterialButton styleItalicBtn, @NonNull MaterialButton styleStrikethroughBtn,
      @NonNull MaterialButton styleUnderlineBtn, @NonNull Button weatherToggleBtn,
      @NonNull TabLayout wmIndicatorTl, @NonNull ConstraintLayout wmPickContainerCl,
      @NonNull ViewPager2 wmPickPanelVp2, @NonNull TextView wmPickTitleTv) {
    // Each argument is stored as given; the @NonNull annotations hold only while every id that
    // bind looks up exists under the root.
    this.rootView = rootView;
    this.cancelSlideDownBtn = cancelSlideDownBtn;
    this.curWmToggleGroup = curWmToggleGroup;
    this.currentFormatDateTv = currentFormatDateTv;
    this.insertCurrentTimeBtn = insertCurrentTimeBtn;
    this.insertSplitLineBtn = insertSplitLineBtn;
    this.moodToggleBtn = moodToggleBtn;
    this.openToPickImageBtn = openToPickImageBtn;
    this.publishOrSaveItBtn = publishOrSaveItBtn;
    this.richTextEditor = richTextEditor;
    this.styleBoldBtn = styleBoldBtn;
    this.styleItalicBtn = styleItalicBtn;
    this.styleStrikethroughBtn = styleStrikethroughBtn;
    this.styleUnderlineBtn = styleUnderlineBtn;
    this.weatherToggleBtn = weatherToggleBtn;
    this.wmIndicatorTl = wmIndicatorTl;
    this.wmPickContainerCl = wmPickContainerCl;
    this.wmPickPanelVp2 = wmPickPanelVp2;
    this.wmPickTitleTv = wmPickTitleTv;
  }

  /**
   * This is the outermost FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaFragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached, so the caller must
    // add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaFragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is left to the next step so that
    // inflate returns the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.dia_fragment_editor, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching does not change the lookups, since findViewById searches below root
    // either way.
    return bind(root);
  }

  @NonNull
  public static DiaFragmentEditorBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view is not a FrameLayout, for example when bind
    // gets a child instead of the layout root; each lookup result goes straight into the
    // constructor in parameter order.
    return new DiaFragmentEditorBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.cancel_slide_down_btn),
        rootView.findViewById(R.id.cur_wm_toggle_group),
        rootView.findViewById(R.id.current_format_date_tv),
        rootView.findViewById(R.id.insert_current_time_btn),
        rootView.findViewById(R.id.insert_split_line_btn),
        rootView.findViewById(R.id.mood_toggle_btn),
        rootView.findViewById(R.id.open_to_pick_image_btn),
        rootView.findViewById(R.id.publish_or_save_it_btn),
        rootView.findViewById(R.id.rich_text_editor),
        rootView.findViewById(R.id.style_bold_btn),
        rootView.findViewById(R.id.style_italic_btn),
        rootView.findViewById(R.id.style_strikethrough_btn),
        rootView.findViewById(R.id.style_underline_btn),
        rootView.findViewById(R.id.weather_toggle_btn),
        rootView.findViewById(R.id.wm_indicator_tl),
        rootView.findViewById(R.id.wm_pick_container_cl),
        rootView.findViewById(R.id.wm_pick_panel_vp2),
        rootView.findViewById(R.id.wm_pick_title_tv));
  }
}
