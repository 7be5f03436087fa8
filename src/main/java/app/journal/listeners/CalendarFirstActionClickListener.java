package app.journal.listeners;

import android.view.View;

import xxx.imrock.dw.app.journal.CalendarFragment;

public final class CalendarFirstActionClickListener
        implements android.view.View.OnClickListener {

    public final CalendarFragment fragment;

    @Override
    public final void onClick(View view) {
        // Each click builds a fresh CalendarFirstActionCoroutine, and repeated taps are not
        // filtered here.
        g.f.b.a.a.i.a.y0(fragment, null, null, new CalendarFirstActionCoroutine(fragment, null), 3, null);
    }

    public CalendarFirstActionClickListener(CalendarFragment calendarfragment) {
        fragment = calendarfragment;
    }
}
