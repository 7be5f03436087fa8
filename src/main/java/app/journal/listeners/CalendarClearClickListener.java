/*
 * Clears the calendar's date selection on click by passing null to the fragment's selectDate,
 * where the day listener passes a date string.
 */
package app.journal.listeners;

import android.view.View;

import xxx.imrock.dw.app.journal.CalendarFragment;

public final class CalendarClearClickListener
        implements android.view.View.OnClickListener {

    public final CalendarFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.selectDate(null);
    }

    public CalendarClearClickListener(CalendarFragment calendarfragment) {
        fragment = calendarfragment;
    }
}
