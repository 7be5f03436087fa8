/*
 * Holds typed references to one journal-name row: a FrameLayout root holding a single button.
 * inflate builds the row and passes its root to bind, which finds the button by id and keeps it.
 */
package xxx.imrock.dw.app.self.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.self.R;

/**
 * Views of self_mw_list_item_jou_name.xml, a journal row of the older my-writings filter.
 */
public final class SelfMwListItemJouNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button smwLiJouNameBtn;

  private SelfMwListItemJouNameBinding(@NonNull FrameLayout rootView, @NonNull Button smwLiJouNameBtn) {
    this.rootView = rootView;
    this.smwLiJouNameBtn = smwLiJouNameBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfMwListItemJouNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfMwListItemJouNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; a true attachToParent then adds the row and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.self_mw_list_item_jou_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfMwListItemJouNameBinding bind(@NonNull View rootView) {
    // The cast requires the row's root to be a FrameLayout.
    return new SelfMwListItemJouNameBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.smw_li_jou_name_btn));
  }
}
