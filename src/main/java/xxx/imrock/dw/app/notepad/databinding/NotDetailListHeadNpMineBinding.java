/*
 * Wraps the header row for my own notepad in the detail list: name and description texts with
 * their edit buttons, the match count, a stats text, and a RadioGroup of six theme choices. Both
 * inflate overloads end in bind, which finds all thirteen children by id and hands them with the
 * LinearLayout root to the private constructor. getRoot returns that root typed as LinearLayout,
 * so the caller gets the concrete root type.
 */
package xxx.imrock.dw.app.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.notepad.R;

/**
 * Views of not_detail_list_head_np_mine.xml, my notepad at the head of the detail list.
 */
public final class NotDetailListHeadNpMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView matchNumAndLimit;

  @NonNull
  public final TextView notepadDescTv;

  @NonNull
  public final TextView notepadNameTv;

  @NonNull
  public final TextView sttDataLinesTv;

  /**
   * The six theme buttons are reachable one by one as well as through themePickRadioGroup. A
   * RadioGroup keeps only one checked among RadioButtons that are its direct children, which
   * depends on the XML nesting.
   */
  @NonNull
  public final RadioButton theme1RadioBtn;

  @NonNull
  public final RadioButton theme2RadioBtn;

  @NonNull
  public final RadioButton theme3RadioBtn;

  @NonNull
  public final RadioButton theme4RadioBtn;

  @NonNull
  public final RadioButton theme5RadioBtn;

  @NonNull
  public final RadioButton theme6RadioBtn;

  /**
   * getCheckedRadioButtonId gives the checked button's id, which a caller can compare with
   * R.id.theme1_radio_btn through R.id.theme6_radio_btn. It gives -1 when none is checked.
   */
  @NonNull
  public final RadioGroup themePickRadioGroup;

  @NonNull
  public final Button updateDescBtn;

  @NonNull
  public final Button updateNameBtn;

  private NotDetailListHeadNpMineBinding(@NonNull LinearLayout rootView, @NonNull TextView matchNumAndLimit, @NonNull TextView notepadDescTv, @NonNull TextView notepadNameTv, @NonNull TextView sttDataLinesTv, @NonNull RadioButton theme1RadioBtn, @NonNull RadioButton theme2RadioBtn, @NonNull RadioButton theme3RadioBtn, @NonNull RadioButton theme4RadioBtn, @NonNull RadioButton theme5RadioBtn, @NonNull RadioButton theme6RadioBtn, @NonNull RadioGroup themePickRadioGroup, @NonNull Button updateDescBtn, @NonNull Button updateNameBtn) {
    this.rootView = rootView;
    this.matchNumAndLimit = matchNumAndLimit;
    this.notepadDescTv = notepadDescTv;
    this.notepadNameTv = notepadNameTv;
    this.sttDataLinesTv = sttDataLinesTv;
    this.theme1RadioBtn = theme1RadioBtn;
    this.theme2RadioBtn = theme2RadioBtn;
    this.theme3RadioBtn = theme3RadioBtn;
    this.theme4RadioBtn = theme4RadioBtn;
    this.theme5RadioBtn = theme5RadioBtn;
    this.theme6RadioBtn = theme6RadioBtn;
    this.themePickRadioGroup = themePickRadioGroup;
    this.updateDescBtn = updateDescBtn;
    this.updateNameBtn = updateNameBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotDetailListHeadNpMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotDetailListHeadNpMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.not_detail_list_head_np_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotDetailListHeadNpMineBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root element to be a LinearLayout. The fourteen arguments
    // must follow the constructor order, and because findViewById infers each type from its
    // parameter, a swapped id still compiles.
    return new NotDetailListHeadNpMineBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.match_num_and_limit),
        rootView.findViewById(R.id.notepad_desc_tv),
        rootView.findViewById(R.id.notepad_name_tv),
        rootView.findViewById(R.id.stt_data_lines_tv),
        rootView.findViewById(R.id.theme1_radio_btn),
        rootView.findViewById(R.id.theme2_radio_btn),
        rootView.findViewById(R.id.theme3_radio_btn),
        rootView.findViewById(R.id.theme4_radio_btn),
        rootView.findViewById(R.id.theme5_radio_btn),
        rootView.findViewById(R.id.theme6_radio_btn),
        rootView.findViewById(R.id.theme_pick_radio_group),
        rootView.findViewById(R.id.update_desc_btn),
        rootView.findViewById(R.id.update_name_btn));
  }
}
