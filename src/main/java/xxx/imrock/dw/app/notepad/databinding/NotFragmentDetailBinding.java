/*
 * Wraps the detail screen of my notepad: a back button, a RecyclerView and a CloseableInputView.
 * Both inflate overloads end in bind, which resolves the three views by id and wraps them with the
 * ConstraintLayout root returned by getRoot.
 */
package xxx.imrock.dw.app.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.base.widget.CloseableInputView;
import xxx.imrock.dw.app.notepad.R;

/**
 * Views of not_fragment_detail.xml, my notepad's detail.
 */
public final class NotFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bottomBackNavBtn;

  @NonNull
  public final CloseableInputView detailInputCiv;

  @NonNull
  public final RecyclerView notepadRecyclerView;

  private NotFragmentDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button bottomBackNavBtn, @NonNull CloseableInputView detailInputCiv, @NonNull RecyclerView notepadRecyclerView) {
    this.rootView = rootView;
    this.bottomBackNavBtn = bottomBackNavBtn;
    this.detailInputCiv = detailInputCiv;
    this.notepadRecyclerView = notepadRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root's XML layout attributes still apply through params
    // generated by parent, and the caller adds the root itself, as a fragment's onCreateView
    // would.
    View root = inflater.inflate(R.layout.not_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFragmentDetailBinding bind(@NonNull View rootView) {
    // The argument order follows the constructor: back button, input view, recycler view.
    // findViewById infers its type from each parameter, so a swapped id still compiles but throws
    // ClassCastException when bind runs.
    return new NotFragmentDetailBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bottom_back_nav_btn),
        rootView.findViewById(R.id.detail_input_civ),
        rootView.findViewById(R.id.notepad_recycler_view));
  }
}
