package app.journal.listeners

import xxx.imrock.dw.app.journal.CalendarFragment

suspend fun CalendarFragment.moveToPreviousMonth() {
    calendarViewModel.apply {
        // January wraps to December of the previous year before reloading.
        if (month > 1) {
            month -= 1
        } else {
            month = 12
            year -= 1
        }
        loadYearMonth()
    }
}
