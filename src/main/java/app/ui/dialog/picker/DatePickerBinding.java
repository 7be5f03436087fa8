/*
 * Wraps the views of the base_dialog_ym_picker layout. inflate builds the layout, attaches it to a
 * parent only on request, and hands the root to bind. bind looks up the month and year pickers by
 * id and puts them, with the root, into one binding object.
 */
package app.ui.dialog.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.app.base.R;
import xxx.imrock.dw.com.diary.MonthNumPicker;
import xxx.imrock.dw.com.diary.YearNumPicker;

/**
 * Views of base_dialog_ym_picker.xml, the year and month pickers of YearMonthPickerDialog.
 */
public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MonthNumPicker monthPicker;

  @NonNull
  public final YearNumPicker yearPicker;

  /**
   * Private, so instances come only through bind.
   */
  private DatePickerBinding(@NonNull LinearLayout rootView, @NonNull MonthNumPicker monthPicker, @NonNull YearNumPicker yearPicker) {
    this.rootView = rootView;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.base_dialog_ym_picker, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; findViewById returns null for an id the
    // layout lacks, and that null is stored as given.
    return new DatePickerBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.month_picker),
        rootView.findViewById(R.id.year_picker));
  }
}
