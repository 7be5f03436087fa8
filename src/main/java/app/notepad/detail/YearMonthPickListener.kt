/*
 * Applies a picked year and month in a coroutine launched through the fragment. It stores them and
 * reloads only when they differ from the view model's current values.
 */
package app.notepad.detail

import kotlinx.coroutines.launch
import xxx.imrock.dw.app.notepad.CalendarFragment

class YearMonthPickListener(private val fragment: CalendarFragment) : (Int, Int) -> Unit {

    override fun invoke(year: Int, month: Int) {
        with(fragment) {
            launch {
                if (year != viewModel.year || month != viewModel.month) {
                    viewModel.year = year
                    viewModel.month = month
                    viewModel.reloadMonth()
                }
            }
        }
    }
}
