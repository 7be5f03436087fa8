/*
 * Binds the three child views of the note input sheet to fields of a ConstraintLayout-rooted
 * binding. The inflate overloads create the tree and hand it to bind, which finds each child by
 * its camel-case id and stores it through the private constructor.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import xxx.imrock.dw.app.diary.R;

/**
 * Views of dia_fragment_note_input.xml, the note input sheet: close, the text and the post button.
 */
public final class DiaFragmentNoteInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dniCancelCloseBtn;

  @NonNull
  public final EditText dniCommentInputEt;

  @NonNull
  public final MaterialButton dniPostingNoteBtn;

  /**
   * Stored in the order bind looks them up; a MaterialButton also fits a Button parameter, so
   * swapping dniCancelCloseBtn and dniPostingNoteBtn would still compile.
   */
  private DiaFragmentNoteInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dniCancelCloseBtn, @NonNull EditText dniCommentInputEt,
      @NonNull MaterialButton dniPostingNoteBtn) {
    this.rootView = rootView;
    this.dniCancelCloseBtn = dniCancelCloseBtn;
    this.dniCommentInputEt = dniCommentInputEt;
    this.dniPostingNoteBtn = dniPostingNoteBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaFragmentNoteInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaFragmentNoteInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the ConstraintLayout itself; the parent only
    // lends its layout params.
    View root = inflater.inflate(R.layout.dia_fragment_note_input, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaFragmentNoteInputBinding bind(@NonNull View rootView) {
    return new DiaFragmentNoteInputBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.dniCancelCloseBtn),
        rootView.findViewById(R.id.dniCommentInputEt),
        rootView.findViewById(R.id.dniPostingNoteBtn));
  }
}
