/*
 * Clears the calendar fragment's day selection by passing null to selectDay, the same method that
 * day cells call with a date string.
 */
package app.notepad.detail;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.CalendarFragment;

public final class CalendarResetClickListener implements View.OnClickListener {
    public final CalendarFragment fragment;

    public CalendarResetClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CalendarFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Null stands for no selected day here, in contrast to the date string passed by
        // CalendarDayClickListener.
        fragment.selectDay(null);
    }
}
