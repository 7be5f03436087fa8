/*
 * Applies a picked year and month to the calendar's view model, and reloads data only when the
 * pick differs from the current year or month.
 */
package app.journal.listeners

import xxx.imrock.dw.app.journal.CalendarFragment

class YearMonthPickAction(
    private val fragment: CalendarFragment,
    private val year: Int,
    private val month: Int
) {
    suspend operator fun invoke() {
        with(fragment) {
            viewModel.run {
                // Inside run, plain year and month are the view model's fields, while the
                // qualified ones are the pick.
                if (this@YearMonthPickAction.year != year || this@YearMonthPickAction.month != month) {
                    year = this@YearMonthPickAction.year
                    month = this@YearMonthPickAction.month
                    loadYearMonth()
                }
            }
        }
    }
}
