/*
 * Holds typed references to the views of the layout for another notepad's public diaries. Both
 * inflate overloads end in bind, which finds each view by id under the root and stores it in a
 * final field. Callers reach the list, its SmartRefreshLayout and the two bottom buttons through
 * these fields, and the whole tree through getRoot.
 */
package xxx.imrock.dw.app.notepad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xxx.imrock.dw.app.notepad.R;

/**
 * Views of not_fragment_others_diaries.xml, another notepad's public diaries.
 */
public final class NotFragmentOthersDiariesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bottomBackNavBtn;

  @NonNull
  public final Button bottomMoreActBtn;

  @NonNull
  public final RecyclerView publicDiariesRv;

  @NonNull
  public final SmartRefreshLayout refreshLoadMoreSrl;

  @NonNull
  public final TextView topNotepadNameTv;

  private NotFragmentOthersDiariesBinding(@NonNull ConstraintLayout rootView, @NonNull Button bottomBackNavBtn, @NonNull Button bottomMoreActBtn, @NonNull RecyclerView publicDiariesRv, @NonNull SmartRefreshLayout refreshLoadMoreSrl, @NonNull TextView topNotepadNameTv) {
    this.rootView = rootView;
    this.bottomBackNavBtn = bottomBackNavBtn;
    this.bottomMoreActBtn = bottomMoreActBtn;
    this.publicDiariesRv = publicDiariesRv;
    this.refreshLoadMoreSrl = refreshLoadMoreSrl;
    this.topNotepadNameTv = topNotepadNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotFragmentOthersDiariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotFragmentOthersDiariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root LayoutParams from its layout_*
    // attributes and returns the new view itself. The explicit addView then attaches it, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.not_fragment_others_diaries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotFragmentOthersDiariesBinding bind(@NonNull View rootView) {
    // The cast requires a ConstraintLayout root. The lookups must follow the constructor's order,
    // since three of the views are Buttons or TextViews that could be swapped unnoticed.
    return new NotFragmentOthersDiariesBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.bottom_back_nav_btn),
        rootView.findViewById(R.id.bottom_more_act_btn),
        rootView.findViewById(R.id.public_diaries_rv),
        rootView.findViewById(R.id.refresh_load_more_srl),
        rootView.findViewById(R.id.top_notepad_name_tv));
  }
}
