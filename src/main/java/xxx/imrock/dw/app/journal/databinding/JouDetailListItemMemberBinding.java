/*
 * Holds the two text views of one member row, found by id in bind. DetailAdapter's MemberHolder
 * keeps the binding and writes the name and role on each item bind, so rows that are scrolled out
 * of view and reused get both texts replaced.
 */
package xxx.imrock.dw.app.journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_detail_list_item_member.xml, one member of the journal.
 */
public final class JouDetailListItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberNameTv;

  /**
   * Shows the admin label, else the self label, else stays empty.
   */
  @NonNull
  public final TextView memberRoleTv;

  private JouDetailListItemMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView memberNameTv, @NonNull TextView memberRoleTv) {
    this.rootView = rootView;
    this.memberNameTv = memberNameTv;
    this.memberRoleTv = memberRoleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JouDetailListItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouDetailListItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the row layout params fitted to the RecyclerView;
    // the adapter never asks to attach.
    View root = inflater.inflate(R.layout.jou_detail_list_item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouDetailListItemMemberBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout for the cast to succeed.
    return new JouDetailListItemMemberBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.member_name_tv),
        rootView.findViewById(R.id.member_role_tv));
  }
}
