/*
 * Holds typed references to the views of the my-favorites layout: a back button, the favorites
 * RecyclerView and the SmartRefreshLayout around it. Both inflate overloads lead to bind. bind
 * finds each view by id once and keeps it in a final field, which callers use to attach adapters
 * and listeners.
 */
package xxx.imrock.dw.app.self.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xxx.imrock.dw.app.self.R;

/**
 * Views of self_fragment_my_favorites.xml.
 */
public final class SelfFragmentMyFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bottomBackNavBtn;

  @NonNull
  public final RecyclerView favoritesDiariesRv;

  @NonNull
  public final SmartRefreshLayout refreshLoadMoreSrl;

  private SelfFragmentMyFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull Button bottomBackNavBtn, @NonNull RecyclerView favoritesDiariesRv, @NonNull SmartRefreshLayout refreshLoadMoreSrl) {
    this.rootView = rootView;
    this.bottomBackNavBtn = bottomBackNavBtn;
    this.favoritesDiariesRv = favoritesDiariesRv;
    this.refreshLoadMoreSrl = refreshLoadMoreSrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfFragmentMyFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfFragmentMyFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching gives the root its LayoutParams while returning the new
    // view. The following addView attaches it only when asked, and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.self_fragment_my_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfFragmentMyFavoritesBinding bind(@NonNull View rootView) {
    // The cast requires a ConstraintLayout root; argument order must match the constructor.
    return new SelfFragmentMyFavoritesBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bottom_back_nav_btn),
        rootView.findViewById(R.id.favorites_diaries_rv),
        rootView.findViewById(R.id.refresh_load_more_srl));
  }
}
