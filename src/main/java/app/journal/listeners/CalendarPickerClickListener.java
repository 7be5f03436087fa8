/*
 * On click, opens a year/month picker preset to the year and month held by the fragment's view
 * model. The choice is confirmed through a YearMonthPickListener bound to the same fragment.
 */
package app.journal.listeners;

import android.content.Context;
import android.view.View;

import app.base.dialog.YearMonthPickerDialog;

import xxx.imrock.dw.app.journal.CalendarFragment;

public final class CalendarPickerClickListener
        implements android.view.View.OnClickListener {

    public final CalendarFragment fragment;

    @Override
    public final void onClick(View view) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // click must only arrive while it is.
        Context context = fragment.requireContext();
        YearMonthPickerDialog dialog = new YearMonthPickerDialog(context);
        dialog.setYearMonth(fragment.getViewModel().getYear(), fragment.getViewModel().getMonth());
        // The chosen value goes to YearMonthPickListener for this fragment.
        dialog.setOnConfirmListener(new YearMonthPickListener(fragment));
        dialog.show();
    }

    public CalendarPickerClickListener(CalendarFragment calendarfragment) {
        fragment = calendarfragment;
    }
}
