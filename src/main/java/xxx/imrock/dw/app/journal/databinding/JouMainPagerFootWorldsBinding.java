/*
 * Wraps the world page layout, whose only named child is its image, so callers can reach it
 * without their own lookups. Inflation always ends in bind, which finds the image by id and keeps
 * the ConstraintLayout root that getRoot returns.
 */
package xxx.imrock.dw.app.journal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_main_pager_foot_worlds.xml, the world page of the older journal home.
 */
public final class JouMainPagerFootWorldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView worldsAppearanceIv;

  private JouMainPagerFootWorldsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView worldsAppearanceIv) {
    this.rootView = rootView;
    this.worldsAppearanceIv = worldsAppearanceIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JouMainPagerFootWorldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root's layout attributes are not turned into
    // layout params until the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouMainPagerFootWorldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jou_main_pager_foot_worlds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouMainPagerFootWorldsBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, so
    // changing the root type in the XML means changing the field type here too.
    return new JouMainPagerFootWorldsBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.worlds_appearance_iv));
  }
}
