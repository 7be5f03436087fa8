/*
 * Gives today's date in dot or dash form using SimpleDateFormat with the default locale, and
 * coerces arbitrary strings into those forms.
 */
package app.model.link

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

private val DOT_DATE_PATTERN = Regex("^\\d{4}\\.\\d{2}\\.\\d{2}\$")
private val DASH_DATE_PATTERN = Regex("^\\d{4}-\\d{2}-\\d{2}\$")
private val LOOSE_DATE_PATTERN = Regex("\\d{4}.\\d{2}.\\d{2}")

fun todayDash(): String {
    return formatToday("yyyy-MM-dd")
}

fun formatToday(pattern: String): String {
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(Date())
}

fun todayDot(): String {
    return formatToday("yyyy.MM.dd")
}

/** A date written yyyy.MM.dd. */
fun isValidDate(value: String): Boolean = value.matches(DOT_DATE_PATTERN)

/**
 * A null value yields today and an exact dash date is returned unchanged. Otherwise, every
 * non-digit in the first loose match is replaced, so 'x1234/56/78' becomes '1234-56-78'. A string
 * with no match gives all zeros.
 */
fun normalizeDashDate(value: String?): String {
    if (value == null) return todayDash()
    if (value.matches(DASH_DATE_PATTERN)) return value
    val foundStr = LOOSE_DATE_PATTERN.find(value, 0)?.value
    val normalized = foundStr?.replace("\\D".toRegex(), "-") ?: "0000-00-00"
    return normalized
}

/**
 * Same steps as normalizeDashDate, using dots as separators.
 */
fun normalizeDotDate(value: String?): String {
    if (value == null) return todayDot()
    if (value.matches(DOT_DATE_PATTERN)) return value
    val foundStr = LOOSE_DATE_PATTERN.find(value, 0)?.value
    val normalized = foundStr?.replace("\\D".toRegex(), ".") ?: "0000.00.00"
    return normalized
}
}
