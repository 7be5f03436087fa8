/*
 * Steps the view model back one month and reloads it. The class gives this step the suspend
 * (CoroutineScope) -> Unit shape that launch takes, and the scope it receives is unused.
 */
package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.CalendarFragment

suspend fun CalendarFragment.moveToPreviousMonth() {
    viewModel.apply {
        // January wraps to December of the previous year before reloading.
        if (month > 1) {
            month -= 1
        } else {
            month = 12
            year -= 1
        }
        // The load comes after both fields change, so it never sees month 12 paired with the old
        // year.
        loadYearMonth()
    }
}

/**
 * The month-back button's coroutine: [moveToPreviousMonth].
 */
class CalendarMonthBackwardCoroutine(private val fragment: CalendarFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.moveToPreviousMonth()
}
