/*
 * Binds the notepad calendar's next-month button to NextMonthCoroutine. It is launched with the
 * CalendarFragment as the CoroutineScope, so the step is cancelled with that scope. The clicked
 * view is ignored.
 */
package app.notepad.detail;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.notepad.CalendarFragment;

/**
 * Launches NextMonthCoroutine on the fragment. Every click starts a new coroutine, even if one is
 * still running.
 */
public final class CalendarNextMonthClickListener implements View.OnClickListener {
    public final CalendarFragment fragment;

    public CalendarNextMonthClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CalendarFragment fragment = this.fragment;
        // Checks the captured fragment. A null one throws here, before anything is launched.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // launch with the default context and start
        BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NextMonthCoroutine(fragment));
    }
}
