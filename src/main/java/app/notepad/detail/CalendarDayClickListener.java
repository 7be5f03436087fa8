/*
 * Click listener bound to one day's statistics record. A click passes that day's date string to
 * the calendar fragment's selectDay, so each day cell needs its own instance.
 */
package app.notepad.detail;

import android.view.View;

import app.journal.model.DaySttData;

import kotlin.jvm.internal.Intrinsics;

import xxx.imrock.dw.app.notepad.CalendarFragment;

public final class CalendarDayClickListener implements View.OnClickListener {
    /**
     * The date is read from this record when the click happens, not at construction, so later
     * changes to the record are seen.
     */
    public final DaySttData daySttData;
    public final CalendarFragment fragment;

    public CalendarDayClickListener(CalendarFragment fragment, DaySttData daySttData) {
        this.fragment = fragment;
        this.daySttData = daySttData;
    }

    @Override
    public final void onClick(View v) {
        CalendarFragment fragment = this.fragment;
        DaySttData daySttData = this.daySttData;
        // Both checks throw if either captured field is null, before any selection happens.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(daySttData, "$daySttData");
        String dateStr = daySttData.getDateStr();
        fragment.selectDay(dateStr);
    }
}
