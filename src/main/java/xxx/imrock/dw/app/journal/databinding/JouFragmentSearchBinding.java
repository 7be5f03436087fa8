/*
 * Holds the views of the journal search screen, found once by id in bind and kept as final fields,
 * including two ScrollViews, searchScrollV and resultScrollV, and two EditTexts. inflate inflates
 * the layout and passes the root to bind. bind casts the root to a ConstraintLayout and passes it
 * with the fifteen found views in the constructor's parameter order. Nothing here sets text,
 * listeners or visibility.
 */
package xxx.imrock.dw.app.journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_fragment_search.xml, search a journal by its invite code and join it.
 */
public final class JouFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An EditText; its text is read and set by the code that drives the screen, not here.
   */
  @NonNull
  public final EditText journalCodeInputEt;

  @NonNull
  public final Button jsCancelOrGoBackBtn;

  @NonNull
  public final Button jsFinishToJoinBtn;

  /**
   * Typed only as View, so only View's own members are available through this field.
   */
  @NonNull
  public final View jsTopBarBackground;

  @NonNull
  public final TextView pageActionTipTv;

  @NonNull
  public final View resultJCoverBackV;

  @NonNull
  public final FrameLayout resultJCoverFl;

  @NonNull
  public final TextView resultJHintTv;

  @NonNull
  public final TextView resultJMCountTv;

  /**
   * A LinearLayout container, held with that type rather than as a text view.
   */
  @NonNull
  public final LinearLayout resultJMNamesLl;

  @NonNull
  public final TextView resultJNameTv;

  /**
   * A second EditText, separate from journalCodeInputEt.
   */
  @NonNull
  public final EditText resultJSnInputEt;

  @NonNull
  public final ScrollView resultScrollV;

  @NonNull
  public final ScrollView searchScrollV;

  @NonNull
  public final Button searchTheJournalBtn;

  /**
   * Public here, so views may also be passed in directly rather than through bind; each parameter
   * is marked non-null.
   */
  public JouFragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText journalCodeInputEt, @NonNull Button jsCancelOrGoBackBtn, @NonNull Button jsFinishToJoinBtn, @NonNull View jsTopBarBackground, @NonNull TextView pageActionTipTv, @NonNull View resultJCoverBackV, @NonNull FrameLayout resultJCoverFl, @NonNull TextView resultJHintTv, @NonNull TextView resultJMCountTv, @NonNull LinearLayout resultJMNamesLl, @NonNull TextView resultJNameTv, @NonNull EditText resultJSnInputEt, @NonNull ScrollView resultScrollV, @NonNull ScrollView searchScrollV, @NonNull Button searchTheJournalBtn) {
    this.rootView = rootView;
    this.journalCodeInputEt = journalCodeInputEt;
    this.jsCancelOrGoBackBtn = jsCancelOrGoBackBtn;
    this.jsFinishToJoinBtn = jsFinishToJoinBtn;
    this.jsTopBarBackground = jsTopBarBackground;
    this.pageActionTipTv = pageActionTipTv;
    this.resultJCoverBackV = resultJCoverBackV;
    this.resultJCoverFl = resultJCoverFl;
    this.resultJHintTv = resultJHintTv;
    this.resultJMCountTv = resultJMCountTv;
    this.resultJMNamesLl = resultJMNamesLl;
    this.resultJNameTv = resultJNameTv;
    this.resultJSnInputEt = resultJSnInputEt;
    this.resultScrollV = resultScrollV;
    this.searchScrollV = searchScrollV;
    this.searchTheJournalBtn = searchTheJournalBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JouFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false fits the root's layout params to it; addView follows
    // only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.jou_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouFragmentSearchBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or the cast throws.
    return new JouFragmentSearchBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.journal_code_input_et),
        rootView.findViewById(R.id.js_cancel_or_go_back_btn),
        rootView.findViewById(R.id.js_finish_to_join_btn),
        rootView.findViewById(R.id.js_top_bar_background),
        rootView.findViewById(R.id.page_action_tip_tv),
        rootView.findViewById(R.id.result_j_cover_back_v),
        rootView.findViewById(R.id.result_j_cover_fl),
        rootView.findViewById(R.id.result_j_hint_tv),
        rootView.findViewById(R.id.result_j_m_count_tv),
        rootView.findViewById(R.id.result_j_m_names_ll),
        rootView.findViewById(R.id.result_j_name_tv),
        rootView.findViewById(R.id.result_j_sn_input_et),
        rootView.findViewById(R.id.result_scroll_v),
        rootView.findViewById(R.id.search_scroll_v),
        rootView.findViewById(R.id.search_the_journal_btn));
  }
}
