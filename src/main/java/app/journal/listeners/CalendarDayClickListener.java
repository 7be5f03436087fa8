/*
 * Selects one calendar day on click: it reads the date from the DaySummary it was built with and
 * hands it to the fragment's selectDate.
 */
package app.journal.listeners;

import android.view.View;

import app.journal.DaySummary;

import xxx.imrock.dw.app.journal.CalendarFragment;

public final class CalendarDayClickListener
        implements android.view.View.OnClickListener {

    public final CalendarFragment fragment;
    public final DaySummary daySummary;

    @Override
    public final void onClick(View view) {
        // The date is read when the click happens, from the summary bound at construction, so each
        // day cell needs its own listener instance.
        String date = daySummary.getDate();
        fragment.selectDate(date);
    }

    public CalendarDayClickListener(CalendarFragment calendarfragment, DaySummary daysummary) {
        fragment = calendarfragment;
        daySummary = daysummary;
    }
}
