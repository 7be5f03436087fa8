/*
 * Turns the picker's (year, month) callback into a coroutine, started with fragment.launch, that
 * runs YearMonthPickAction.
 */
package app.journal.listeners

import kotlinx.coroutines.launch
import xxx.imrock.dw.app.journal.CalendarFragment

class YearMonthPickListener(private val fragment: CalendarFragment) : (Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int) {
        fragment.launch {
            YearMonthPickAction(fragment, year, month)()
        }
    }
}
