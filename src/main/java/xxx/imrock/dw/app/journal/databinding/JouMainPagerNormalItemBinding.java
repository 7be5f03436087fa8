/*
 * Binds one journal page's layout: the cover image, name, unread count, invite code, details
 * button and a Group. Both inflate overloads end in bind, which resolves all six views by id in
 * the order the private constructor takes them and wraps them with the ConstraintLayout root from
 * getRoot. Callers inflate once, then fill the public fields as the page's data changes.
 */
package xxx.imrock.dw.app.journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_main_pager_normal_item.xml, one journal page of the older journal home.
 */
public final class JouMainPagerNormalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView normalAppearanceIv;

  @NonNull
  public final TextView normalJournalNameTv;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility shows or hides every
   * view it lists in the layout at once.
   */
  @NonNull
  public final Group normalInactivateGroup;

  @NonNull
  public final TextView normalUnreadCountTv;

  @NonNull
  public final TextView normalInviteCodeTv;

  @NonNull
  public final Button normalNavDetailsBtn;

  private JouMainPagerNormalItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView normalAppearanceIv, @NonNull TextView normalJournalNameTv, @NonNull Group normalInactivateGroup, @NonNull TextView normalUnreadCountTv, @NonNull TextView normalInviteCodeTv, @NonNull Button normalNavDetailsBtn) {
    this.rootView = rootView;
    this.normalAppearanceIv = normalAppearanceIv;
    this.normalJournalNameTv = normalJournalNameTv;
    this.normalInactivateGroup = normalInactivateGroup;
    this.normalUnreadCountTv = normalUnreadCountTv;
    this.normalInviteCodeTv = normalInviteCodeTv;
    this.normalNavDetailsBtn = normalNavDetailsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JouMainPagerNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouMainPagerNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jou_main_pager_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouMainPagerNormalItemBinding bind(@NonNull View rootView) {
    // The arguments must follow the constructor's order. findViewById infers its type from each
    // parameter, so swapping two TextView ids compiles and fills the wrong fields. Swapping ids of
    // different types also compiles, but throws ClassCastException when bind runs.
    return new JouMainPagerNormalItemBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.normal_appearance_iv),
        rootView.findViewById(R.id.normal_journal_name_tv),
        rootView.findViewById(R.id.normal_inactivate_group),
        rootView.findViewById(R.id.normal_unread_count_tv),
        rootView.findViewById(R.id.normal_invite_code_tv),
        rootView.findViewById(R.id.normal_nav_details_btn));
  }
}
