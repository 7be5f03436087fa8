package app.journal.listeners

import xxx.imrock.dw.app.journal.CalendarFragment

suspend fun CalendarFragment.moveToNextMonth() {
    calendarViewModel.apply {
        // December wraps to January of the next year before reloading.
        if (month < 12) {
            month += 1
        } else {
            month = 1
            year += 1
        }
        loadYearMonth()
    }
}
