/*
 * Holds the four views that DetailFragment uses directly, found by id once in bind.
 * BindingFragment is given this class's inflate as a function reference, so every view the
 * fragment touches comes from a single bind call.
 */
package xxx.imrock.dw.app.journal.databinding;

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
import xxx.imrock.dw.app.journal.R;

/**
 * Views of jou_fragment_detail.xml, a journal's detail.
 */
public final class JouFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The bottom editing panel; bindEditorState fills, shows and hides it.
   */
  @NonNull
  public final CloseableInputView detailInputCiv;

  /**
   * Gets its DetailAdapter in onViewCreated.
   */
  @NonNull
  public final RecyclerView detailListRv;

  /**
   * Hidden when a load starts and shown again only when that load fails.
   */
  @NonNull
  public final Button detailRetryBtn;

  @NonNull
  public final Button topBackNavBtn;

  private JouFragmentDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CloseableInputView detailInputCiv, @NonNull RecyclerView detailListRv, @NonNull Button detailRetryBtn, @NonNull Button topBackNavBtn) {
    this.rootView = rootView;
    this.detailInputCiv = detailInputCiv;
    this.detailListRv = detailListRv;
    this.detailRetryBtn = detailRetryBtn;
    this.topBackNavBtn = topBackNavBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JouFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JouFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params fitted to it; addView
    // follows only when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.jou_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JouFragmentDetailBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or the cast throws.
    return new JouFragmentDetailBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.detail_input_civ),
        rootView.findViewById(R.id.detail_list_rv),
        rootView.findViewById(R.id.detail_retry_btn),
        rootView.findViewById(R.id.top_back_nav_btn));
  }
}
