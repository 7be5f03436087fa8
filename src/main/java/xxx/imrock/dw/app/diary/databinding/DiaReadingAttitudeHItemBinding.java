/*
 * Inflates a single-TextView item layout and hands back that TextView as the binding's root, with
 * no child lookups.
 */
package xxx.imrock.dw.app.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import xxx.imrock.dw.app.diary.R;

/**
 * Views of dia_reading_attitude_h_item.xml: the layout is a lone TextView, so the root is the only view.
 */
public final class DiaReadingAttitudeHItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DiaReadingAttitudeHItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaReadingAttitudeHItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaReadingAttitudeHItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the TextView rather than the parent, which
    // matters because bind casts it.
    View root = inflater.inflate(R.layout.dia_reading_attitude_h_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaReadingAttitudeHItemBinding bind(@NonNull View rootView) {
    // Any root other than a TextView fails this cast with ClassCastException, so bind must get the
    // item layout's own root and not its container.
    return new DiaReadingAttitudeHItemBinding((TextView) rootView);
  }
}
