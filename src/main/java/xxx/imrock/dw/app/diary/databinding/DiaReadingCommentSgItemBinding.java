/*
 * Gives typed access to the four child views of one note row under a ConstraintLayout root.
 * inflate creates the row, optionally attaches it, and calls bind, which finds each child by id
 * and passes them to the private constructor.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.diary.R;

/**
 * Views of dia_reading_comment_sg_item.xml, one note: floor, content, time and its delete button.
 */
public final class DiaReadingCommentSgItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * noteContentTv, noteFloorNbTv and noteFmtTimeTv share the TextView type, so only their
   * constructor positions, not their types, keep them apart.
   */
  @NonNull
  public final TextView noteContentTv;

  @NonNull
  public final Button noteDeleteBtn;

  @NonNull
  public final TextView noteFloorNbTv;

  @NonNull
  public final TextView noteFmtTimeTv;

  private DiaReadingCommentSgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noteContentTv, @NonNull Button noteDeleteBtn,
      @NonNull TextView noteFloorNbTv, @NonNull TextView noteFmtTimeTv) {
    this.rootView = rootView;
    this.noteContentTv = noteContentTv;
    this.noteDeleteBtn = noteDeleteBtn;
    this.noteFloorNbTv = noteFloorNbTv;
    this.noteFmtTimeTv = noteFmtTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaReadingCommentSgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaReadingCommentSgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets inflate return the row root; a passed parent only supplies layout
    // params, so the row is sized for it without being added.
    View root = inflater.inflate(R.layout.dia_reading_comment_sg_item, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaReadingCommentSgItemBinding bind(@NonNull View rootView) {
    // The cast requires the row's ConstraintLayout root; passing a child view throws
    // ClassCastException.
    return new DiaReadingCommentSgItemBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.noteContentTv),
        rootView.findViewById(R.id.noteDeleteBtn),
        rootView.findViewById(R.id.noteFloorNbTv),
        rootView.findViewById(R.id.noteFmtTimeTv));
  }
}
