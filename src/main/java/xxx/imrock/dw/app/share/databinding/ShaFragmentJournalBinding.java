/*
 * Holds typed references to the views of the journal share sheet so a screen reaches them without
 * its own lookups. Either inflate overload builds the tree from sha_fragment_journal and hands the
 * root to bind, which looks every view up by id once and passes them to the private constructor.
 * The fields are final, so an instance always points at the tree it was bound to. The one-argument
 * inflate passes no parent, so its result is detached and the caller must add it to a parent.
 */
package xxx.imrock.dw.app.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.share.R;

/**
 * Views of sha_fragment_journal.xml: the invite card and the five platforms.
 */
public final class ShaFragmentJournalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shaJournalCardTv;

  @NonNull
  public final Button sha2WcSessionBtn;

  @NonNull
  public final Button sha2WcMomentBtn;

  @NonNull
  public final Button sha2QqSessionBtn;

  @NonNull
  public final Button sha2QqQzoneBtn;

  @NonNull
  public final Button sha2SnWeiboBtn;

  @NonNull
  public final Button shaCancelCrossBtn;

  private ShaFragmentJournalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView shaJournalCardTv, @NonNull Button sha2WcSessionBtn, @NonNull Button sha2WcMomentBtn, @NonNull Button sha2QqSessionBtn, @NonNull Button sha2QqQzoneBtn, @NonNull Button sha2SnWeiboBtn, @NonNull Button shaCancelCrossBtn) {
    this.rootView = rootView;
    this.shaJournalCardTv = shaJournalCardTv;
    this.sha2WcSessionBtn = sha2WcSessionBtn;
    this.sha2WcMomentBtn = sha2WcMomentBtn;
    this.sha2QqSessionBtn = sha2QqSessionBtn;
    this.sha2QqQzoneBtn = sha2QqQzoneBtn;
    this.sha2SnWeiboBtn = sha2SnWeiboBtn;
    this.shaCancelCrossBtn = shaCancelCrossBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot build layout params for the root, so the root's own layout_
   * attributes wait for whoever attaches it.
   */
  @NonNull
  public static ShaFragmentJournalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShaFragmentJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than the parent; a parent
    // given here only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.sha_fragment_journal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShaFragmentJournalBinding bind(@NonNull View rootView) {
    // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ShaFragmentJournalBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.sha_journal_card_tv),
        rootView.findViewById(R.id.sha_2_wc_session_btn),
        rootView.findViewById(R.id.sha_2_wc_moment_btn),
        rootView.findViewById(R.id.sha_2_qq_session_btn),
        rootView.findViewById(R.id.sha_2_qq_qzone_btn),
        rootView.findViewById(R.id.sha_2_sn_weibo_btn),
        rootView.findViewById(R.id.sha_cancel_cross_btn));
  }
}
