/*
 * Holds typed references to the two buttons of the layout that turns matching on, plus its
 * ConstraintLayout root. inflate builds the tree and passes the root to bind, which finds both
 * buttons by id once.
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

/**
 * Views of not_fragment_turn_on_match.xml, turning matching on.
 */
public final class NotFragmentTurnOnMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bottomNavBackBtn;

  @NonNull
  public final Button turnOnMatchBtn;

  private NotFragmentTurnOnMatchBinding(@NonNull ConstraintLayout rootView, @NonNull Button bottomNavBackBtn, @NonNull Button turnOnMatchBtn) {
    this.rootView = rootView;
    this.bottomNavBackBtn = bottomNavBackBtn;
    this.turnOnMatchBtn = turnOnMatchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotFragmentTurnOnMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotFragmentTurnOnMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates against the parent for its LayoutParams without attaching, then adds the view
    // only when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.not_fragment_turn_on_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFragmentTurnOnMatchBinding bind(@NonNull View rootView) {
    // The cast requires the layout root to be a ConstraintLayout.
    return new NotFragmentTurnOnMatchBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bottom_nav_back_btn),
        rootView.findViewById(R.id.turn_on_match_btn));
  }
}
