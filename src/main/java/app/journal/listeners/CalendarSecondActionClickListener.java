package app.journal.listeners;

import android.view.View;

import xxx.imrock.dw.app.journal.CalendarFragment;

public final class CalendarSecondActionClickListener
        implements android.view.View.OnClickListener {

    public final CalendarFragment fragment;

    @Override
    public final void onClick(View view) {
        // Each click builds a fresh CalendarSecondActionCoroutine, and repeated taps are not
        // filtered here.
        g.f.b.a.a.i.a.y0(fragment, null, null, new CalendarSecondActionCoroutine(fragment, null), 3, null);
    }

    public CalendarSecondActionClickListener(CalendarFragment calendarfragment) {
        fragment = calendarfragment;
    }
}
