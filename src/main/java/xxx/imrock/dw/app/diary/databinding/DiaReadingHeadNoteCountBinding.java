/*
 * Binds the note count header: a FrameLayout root holding one TextView, drNchTotalNumTv. inflate
 * creates the tree and calls bind, which finds the text by id and stores it with the root.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.diary.R;

/**
 * Views of dia_reading_head_note_count.xml: the number of notes above them.
 */
public final class DiaReadingHeadNoteCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView drNchTotalNumTv;

  private DiaReadingHeadNoteCountBinding(@NonNull FrameLayout rootView,
      @NonNull TextView drNchTotalNumTv) {
    this.rootView = rootView;
    this.drNchTotalNumTv = drNchTotalNumTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaReadingHeadNoteCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaReadingHeadNoteCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root that bind expects, using the parent only for
    // layout params.
    View root = inflater.inflate(R.layout.dia_reading_head_note_count, parent, false);
    // A true flag needs a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaReadingHeadNoteCountBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the view passed is this layout's FrameLayout root.
    return new DiaReadingHeadNoteCountBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.drNchTotalNumTv));
  }
}
