/*
 * Gives typed access to the image and tip text of the join page layout. Both inflate overloads end
 * in bind, which finds each view by id once and pairs it with the ConstraintLayout root that
 * getRoot returns. A caller can inflate, fill the fields, then add the root wherever it is shown.
 */
package xxx.imrock.dw.app.journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_main_pager_foot_search.xml, the join page of the older journal home.
 */
public final class JouMainPagerFootSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchAppearanceIv;

  @NonNull
  public final TextView searchTipTxtTv;

  private JouMainPagerFootSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchAppearanceIv, @NonNull TextView searchTipTxtTv) {
    this.rootView = rootView;
    this.searchAppearanceIv = searchAppearanceIv;
    this.searchTipTxtTv = searchTipTxtTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JouMainPagerFootSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouMainPagerFootSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up layout params from parent while
    // the returned view stays the layout root, so the cast in bind holds. Attaching happens by
    // hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.jou_main_pager_foot_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouMainPagerFootSearchBinding bind(@NonNull View rootView) {
    return new JouMainPagerFootSearchBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.search_appearance_iv),
        rootView.findViewById(R.id.search_tip_txt_tv));
  }
}
