/*
 * Wraps the screen for a match request: a SummaryDisplayView for the applicant, a button that
 * agrees or shows the state, an ignore button and a back button. Both inflate overloads end in
 * bind, which finds the four views by id and stores them with the ConstraintLayout root returned
 * by getRoot.
 */
package xxx.imrock.dw.app.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.notepad.R;
import xxx.imrock.dw.app.notepad.widget.SummaryDisplayView;

/**
 * Views of not_fragment_match_request.xml, an incoming match request.
 */
public final class NotFragmentMatchRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bottomBackNavBtn;

  @NonNull
  public final Button matchAgreeOrStateBtn;

  @NonNull
  public final SummaryDisplayView matchApplicantInfoSdv;

  @NonNull
  public final Button matchIgnoreBtn;

  private NotFragmentMatchRequestBinding(@NonNull ConstraintLayout rootView, @NonNull Button bottomBackNavBtn, @NonNull Button matchAgreeOrStateBtn, @NonNull SummaryDisplayView matchApplicantInfoSdv, @NonNull Button matchIgnoreBtn) {
    this.rootView = rootView;
    this.bottomBackNavBtn = bottomBackNavBtn;
    this.matchAgreeOrStateBtn = matchAgreeOrStateBtn;
    this.matchApplicantInfoSdv = matchApplicantInfoSdv;
    this.matchIgnoreBtn = matchIgnoreBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotFragmentMatchRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotFragmentMatchRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent.addView runs before bind, so the views are looked up on a root already in the parent.
    // A null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.not_fragment_match_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFragmentMatchRequestBinding bind(@NonNull View rootView) {
    // bind also works on a root inflated elsewhere from not_fragment_match_request, since the cast
    // and the four lookups are all it does.
    return new NotFragmentMatchRequestBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bottom_back_nav_btn),
        rootView.findViewById(R.id.match_agree_or_state_btn),
        rootView.findViewById(R.id.match_applicant_info_sdv),
        rootView.findViewById(R.id.match_ignore_btn));
  }
}
