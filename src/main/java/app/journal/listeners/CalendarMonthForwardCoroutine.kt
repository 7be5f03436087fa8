/*
 * Steps the view model forward one month and reloads it. The class gives this step the shape that
 * launch takes, and the scope it receives is unused.
 */
package app.journal.listeners

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.journal.CalendarFragment

suspend fun CalendarFragment.moveToNextMonth() {
    viewModel.apply {
        // December wraps to January of the next year before reloading.
        if (month < 12) {
            month += 1
        } else {
            month = 1
            year += 1
        }
        // The load comes after both fields change, so it never sees month 1 paired with the old
        // year.
        loadYearMonth()
    }
}

/**
 * The month-forward button's coroutine: [moveToNextMonth].
 */
class CalendarMonthForwardCoroutine(private val fragment: CalendarFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.moveToNextMonth()
}
