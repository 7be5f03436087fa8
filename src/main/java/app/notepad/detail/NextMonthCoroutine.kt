/*
 * Advances the calendar view model by one month, wrapping December to January of the next year,
 * then reloads. NextMonthCoroutine exposes this as a suspend function value.
 */
package app.notepad.detail

import kotlinx.coroutines.CoroutineScope
import xxx.imrock.dw.app.notepad.CalendarFragment

suspend fun nextMonthCoroutine(fragment: CalendarFragment) {
    val viewModel = fragment.viewModel
    if (viewModel.month < 12) {
        viewModel.month += 1
    } else {
        viewModel.month = 1
        viewModel.year += 1
    }
    viewModel.reloadMonth()
}

/**
 * The month-forward button's coroutine: [nextMonthCoroutine].
 */
class NextMonthCoroutine(private val fragment: CalendarFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = nextMonthCoroutine(fragment)
}
