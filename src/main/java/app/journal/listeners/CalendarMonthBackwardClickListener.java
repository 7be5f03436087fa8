/*
 * Runs the month-back step on click. launch receives the CalendarFragment itself as the
 * CoroutineScope, so each step is a child of that scope and is cancelled with it. The empty
 * context adds nothing to the scope's own context.
 */
package app.journal.listeners;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.journal.CalendarFragment;

public final class CalendarMonthBackwardClickListener
        implements android.view.View.OnClickListener {

    public final CalendarFragment fragment;

    @Override
    public final void onClick(View view) {
        // Each click builds a fresh CalendarMonthBackwardCoroutine, and repeated taps are not
        // filtered here.
        BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CalendarMonthBackwardCoroutine(fragment));
    }

    public CalendarMonthBackwardClickListener(CalendarFragment calendarfragment) {
        fragment = calendarfragment;
    }
}
