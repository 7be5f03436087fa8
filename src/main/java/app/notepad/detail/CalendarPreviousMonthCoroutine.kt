/*
 * Moves the fragment's view model back one month and reloads it; the class below wraps that step
 * as a coroutine body.
 */
package app.notepad.detail

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.notepad.CalendarFragment

suspend fun CalendarFragment.previousMonth() {
    viewModel.run {
        // Month 1 rolls over to month 12, with the year reduced by one.
        if (1 < month) {
            --month
        } else {
            month = 12
            --year
        }
        reloadMonth()
    }
}

/**
 * The month-backward button's coroutine: [previousMonth].
 */
class CalendarPreviousMonthCoroutine(private val fragment: CalendarFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.previousMonth()
}
