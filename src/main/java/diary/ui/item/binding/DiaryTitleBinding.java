package diary.ui.item.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.diary.R;

/**
 * Only the title TextView is exposed, besides the ConstraintLayout root; the layout is
 * dia_card_list_strip_foot.xml, a strip of text at the foot of a diary list.
 */
public final class DiaryTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView diaListFootStripTv;

  public DiaryTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView diaListFootStripTv) {
    this.rootView = rootView;
    this.diaListFootStripTv = diaListFootStripTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryTitleBinding bind(@NonNull View rootView) {
    return new DiaryTitleBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.dia_list_foot_strip_tv));
  }
}
