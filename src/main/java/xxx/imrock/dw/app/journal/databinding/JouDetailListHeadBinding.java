/*
 * Holds the views of the detail list's head, looked up once by id when bind runs, so
 * DetailFragment's head holder sets them without searching the tree again. Both inflate methods
 * end in bind. bind casts the root to a LinearLayout and passes each found view to the private
 * constructor, in the constructor's parameter order. Nothing here sets text, listeners or checked
 * state; the fragment's onBindHeadHolder does all of that on each bind.
 */
package xxx.imrock.dw.app.journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_detail_list_head.xml, the head of the detail list: the journal and my place in it.
 */
public final class JouDetailListHeadBinding implements ViewBinding {
  /**
   * The head holder is built on this view through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button detailChangeNicknameBtn;

  @NonNull
  public final TextView detailCodeTv;

  @NonNull
  public final Button detailCopyCodeBtn;

  /**
   * Its background is replaced with the journal's theme colour on every head bind.
   */
  @NonNull
  public final FrameLayout detailCoverFl;

  @NonNull
  public final TextView detailDescTv;

  /**
   * Visible only to an admin; the fragment sets it to GONE for anyone else.
   */
  @NonNull
  public final Button detailEditDescBtn;

  /**
   * Like the description button, visible only to an admin.
   */
  @NonNull
  public final Button detailEditNameBtn;

  /**
   * Shows the member count against memberMax, both passed to one format string.
   */
  @NonNull
  public final TextView detailMembersCountTv;

  @NonNull
  public final TextView detailMyNameTv;

  @NonNull
  public final TextView detailNameTv;

  @NonNull
  public final Button detailQuitBtn;

  /**
   * Holds the six theme buttons. The fragment checks one by theme id and disables them all for a
   * member who isn't an admin.
   */
  @NonNull
  public final RadioGroup themeRadioGroup;

  /**
   * Checked for theme id 1 and for any id outside 2 to 6.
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
   * Private: instances come only from bind, which supplies every view.
   */
  private JouDetailListHeadBinding(@NonNull LinearLayout rootView, @NonNull Button detailChangeNicknameBtn, @NonNull TextView detailCodeTv, @NonNull Button detailCopyCodeBtn, @NonNull FrameLayout detailCoverFl, @NonNull TextView detailDescTv, @NonNull Button detailEditDescBtn, @NonNull Button detailEditNameBtn, @NonNull TextView detailMembersCountTv, @NonNull TextView detailMyNameTv, @NonNull TextView detailNameTv, @NonNull Button detailQuitBtn, @NonNull RadioGroup themeRadioGroup, @NonNull RadioButton theme1RadioBtn, @NonNull RadioButton theme2RadioBtn, @NonNull RadioButton theme3RadioBtn, @NonNull RadioButton theme4RadioBtn, @NonNull RadioButton theme5RadioBtn, @NonNull RadioButton theme6RadioBtn) {
    this.rootView = rootView;
    this.detailChangeNicknameBtn = detailChangeNicknameBtn;
    this.detailCodeTv = detailCodeTv;
    this.detailCopyCodeBtn = detailCopyCodeBtn;
    this.detailCoverFl = detailCoverFl;
    this.detailDescTv = detailDescTv;
    this.detailEditDescBtn = detailEditDescBtn;
    this.detailEditNameBtn = detailEditNameBtn;
    this.detailMembersCountTv = detailMembersCountTv;
    this.detailMyNameTv = detailMyNameTv;
    this.detailNameTv = detailNameTv;
    this.detailQuitBtn = detailQuitBtn;
    this.themeRadioGroup = themeRadioGroup;
    this.theme1RadioBtn = theme1RadioBtn;
    this.theme2RadioBtn = theme2RadioBtn;
    this.theme3RadioBtn = theme3RadioBtn;
    this.theme4RadioBtn = theme4RadioBtn;
    this.theme5RadioBtn = theme5RadioBtn;
    this.theme6RadioBtn = theme6RadioBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static JouDetailListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouDetailListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout params fitted to it.
    // Attaching, when asked, is a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.jou_detail_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouDetailListHeadBinding bind(@NonNull View rootView) {
    // The root must be the layout's LinearLayout, or the cast throws ClassCastException.
    return new JouDetailListHeadBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.detail_change_nickname_btn),
        rootView.findViewById(R.id.detail_code_tv),
        rootView.findViewById(R.id.detail_copy_code_btn),
        rootView.findViewById(R.id.detail_cover_fl),
        rootView.findViewById(R.id.detail_desc_tv),
        rootView.findViewById(R.id.detail_edit_desc_btn),
        rootView.findViewById(R.id.detail_edit_name_btn),
        rootView.findViewById(R.id.detail_members_count_tv),
        rootView.findViewById(R.id.detail_my_name_tv),
        rootView.findViewById(R.id.detail_name_tv),
        rootView.findViewById(R.id.detail_quit_btn),
        rootView.findViewById(R.id.theme_radio_group),
        rootView.findViewById(R.id.theme1_radio_btn),
        rootView.findViewById(R.id.theme2_radio_btn),
        rootView.findViewById(R.id.theme3_radio_btn),
        rootView.findViewById(R.id.theme4_radio_btn),
        rootView.findViewById(R.id.theme5_radio_btn),
        rootView.findViewById(R.id.theme6_radio_btn));
  }
}
