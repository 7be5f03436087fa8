/*
 * Each call builds a new default-locale SimpleDateFormat for one fixed pattern, so each holder
 * gets its own instance rather than a shared one.
 */
package app.journal.listeners

import java.text.SimpleDateFormat
import java.util.Locale

internal class DateFormatProvider private constructor(private val pattern: String) : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    companion object {
        val dashYearMonthFormat = DateFormatProvider("yyyy-MM")
        val dotYearMonthFormat = DateFormatProvider("yyyy.MM")
        val dotDateFormat = DateFormatProvider("yyyy.MM.dd")
    }
}
