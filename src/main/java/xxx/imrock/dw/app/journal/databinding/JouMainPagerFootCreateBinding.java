/*
 * Holds direct references to the image and tip text of the create page layout, so callers need no
 * lookups of their own. Both inflate overloads end in bind, which looks up each view by id once
 * and wraps them with the ConstraintLayout root. getRoot hands that root back for adding to a
 * pager or parent.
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
 * Views of jou_main_pager_foot_create.xml, the create page of the older journal home.
 */
public final class JouMainPagerFootCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView createAppearanceIv;

  @NonNull
  public final TextView createTipTxtTv;

  private JouMainPagerFootCreateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView createAppearanceIv, @NonNull TextView createTipTxtTv) {
    this.rootView = rootView;
    this.createAppearanceIv = createAppearanceIv;
    this.createTipTxtTv = createTipTxtTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JouMainPagerFootCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouMainPagerFootCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, and bind then casts that root. parent still supplies the layout params. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.jou_main_pager_foot_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouMainPagerFootCreateBinding bind(@NonNull View rootView) {
    return new JouMainPagerFootCreateBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.create_appearance_iv),
        rootView.findViewById(R.id.create_tip_txt_tv));
  }
}
