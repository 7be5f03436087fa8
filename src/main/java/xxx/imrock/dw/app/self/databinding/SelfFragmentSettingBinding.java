/*
 * Holds typed references to the views of the settings layout: logout, back and feedback buttons,
 * an app-version text, a launcher icon, and privacy-policy and user-agreement texts. inflate
 * builds the tree and passes the root to bind. bind finds each view by id once and stores it in a
 * final field. Callers fill the texts and wire the buttons through these fields.
 */
package xxx.imrock.dw.app.self.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.self.R;

/**
 * Views of self_fragment_setting.xml.
 */
public final class SelfFragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button sesAccountLogoutBtn;

  @NonNull
  public final TextView sesAppVersionTv;

  @NonNull
  public final Button sesBtmNavUpBackBtn;

  @NonNull
  public final ImageView sesLauncherIconIv;

  @NonNull
  public final Button sesNav2FeedbackBtn;

  /**
   * The two policy entries are TextViews, not Buttons, so taps on them need listeners set on the
   * views directly.
   */
  @NonNull
  public final TextView sesPrivacyPolicyTv;

  @NonNull
  public final TextView sesUserAgreementTv;

  private SelfFragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button sesAccountLogoutBtn, @NonNull TextView sesAppVersionTv, @NonNull Button sesBtmNavUpBackBtn, @NonNull ImageView sesLauncherIconIv, @NonNull Button sesNav2FeedbackBtn, @NonNull TextView sesPrivacyPolicyTv, @NonNull TextView sesUserAgreementTv) {
    this.rootView = rootView;
    this.sesAccountLogoutBtn = sesAccountLogoutBtn;
    this.sesAppVersionTv = sesAppVersionTv;
    this.sesBtmNavUpBackBtn = sesBtmNavUpBackBtn;
    this.sesLauncherIconIv = sesLauncherIconIv;
    this.sesNav2FeedbackBtn = sesNav2FeedbackBtn;
    this.sesPrivacyPolicyTv = sesPrivacyPolicyTv;
    this.sesUserAgreementTv = sesUserAgreementTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for LayoutParams without attaching, so the new root
    // is what gets returned. It is added only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.self_fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfFragmentSettingBinding bind(@NonNull View rootView) {
    // The cast requires a ConstraintLayout root. The three TextViews must keep constructor order,
    // since a swap would still compile.
    return new SelfFragmentSettingBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.ses_account_logout_btn),
        rootView.findViewById(R.id.ses_app_version_tv),
        rootView.findViewById(R.id.ses_btm_nav_up_back_btn),
        rootView.findViewById(R.id.ses_launcher_icon_iv),
        rootView.findViewById(R.id.ses_nav2_feedback_btn),
        rootView.findViewById(R.id.ses_privacy_policy_tv),
        rootView.findViewById(R.id.ses_user_agreement_tv));
  }
}
