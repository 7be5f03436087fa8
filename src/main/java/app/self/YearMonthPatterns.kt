/*
 * Year-month patterns. The loose one accepts any separator character and matches anywhere in the
 * text.
 */
package app.self

object YearMonthPatterns {

    val yearMonthDotRegex = Regex("^\\d{4}\\.\\d{2}$")
    val yearMonthDashRegex = Regex("^\\d{4}-\\d{2}$")
    /** Loose input */
    val looseYearMonthRegex = Regex("\\d{4}.\\d{2}")
}
