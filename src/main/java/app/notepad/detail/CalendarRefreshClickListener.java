package app.notepad.detail;

import android.view.View;

import h.o.c.Intrinsics;

import xxx.imrock.dw.app.notepad.CalendarFragment;

/**
 * Launches NextMonthCoroutine on the fragment. Every click starts a new coroutine, even if one is
 * still running.
 */
public final class CalendarRefreshClickListener implements View.OnClickListener {
    public final CalendarFragment fragment;

    public CalendarRefreshClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CalendarFragment fragment = this.fragment;
        int i2 = CalendarFragment.DEFAULT_INDEX;
        Intrinsics.e(fragment, "this$0");
        // launch with the default context and start (mask 3)
        g.f.b.a.a.i.a.y0(fragment, null, null, new NextMonthCoroutine(fragment, null), 3, null);
    }
}
