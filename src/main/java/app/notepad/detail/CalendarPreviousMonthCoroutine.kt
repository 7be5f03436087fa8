package app.notepad.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import xxx.imrock.dw.app.notepad.CalendarFragment

fun CalendarFragment.previousMonth() {
    lifecycleScope.launch {
        val ym = yearMonth
        ym.run {
            // Month 1 wraps to month 12 of the previous year.
            if (1 < month) {
                --month
            } else {
                month = 12
                --year
            }
            reload()
        }
    }
}
