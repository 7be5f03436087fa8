/*
 * Navigates up from the calendar on click through the fragment's NavController. navigateUp returns
 * false and does nothing when there is no destination above.
 */
package app.journal.listeners;

import android.view.View;

import xxx.imrock.dw.app.journal.CalendarFragment;

public final class JournalNavigateUpClickListener
        implements android.view.View.OnClickListener {

    public final CalendarFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.getNavController().navigateUp();
    }

    public JournalNavigateUpClickListener(CalendarFragment calendarfragment) {
        fragment = calendarfragment;
    }
}
