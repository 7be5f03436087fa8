/*
 * Opens a year-month picker dialog preset to the calendar view model's current year and month. The
 * confirmed choice goes to a YearMonthPickListener bound to the same fragment.
 */
package app.notepad.detail;

import android.content.Context;
import android.view.View;

import app.base.dialog.YearMonthPickerDialog;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.CalendarFragment;

public final class CalendarPickerClickListener implements View.OnClickListener {
    public final CalendarFragment fragment;

    public CalendarPickerClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CalendarFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireContext throws if the fragment is not attached, so a click after detach fails
        // here instead of opening a dialog.
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        YearMonthPickerDialog yearMonthPickerDialog = new YearMonthPickerDialog(requireContext);
        // The preset is applied before show, so the dialog opens on the year and month the view
        // model currently holds.
        yearMonthPickerDialog.setYearMonth(fragment.getViewModel().getYear(), fragment.getViewModel().getMonth());
        yearMonthPickerDialog.setOnConfirmListener(new YearMonthPickListener(fragment));
        yearMonthPickerDialog.show();
    }
}
