package app.ui.dialog.picker;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import xxx.imrock.dw.com.base.MonthNumPicker;
import xxx.imrock.dw.com.base.YearNumPicker;

/**
 * Binds the month and year pickers that sit in one LinearLayout. The fields are final, so each
 * inflated layout needs its own binding.
 */
public final class DatePickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MonthNumPicker monthPicker;

    @NonNull
    public final YearNumPicker yearPicker;

    public DatePickerBinding(@NonNull LinearLayout rootView,
                             @NonNull MonthNumPicker monthPicker,
                             @NonNull YearNumPicker yearPicker) {
        this.rootView = rootView;
        this.monthPicker = monthPicker;
        this.yearPicker = yearPicker;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
