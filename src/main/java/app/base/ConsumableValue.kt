/*
 * Wraps a value that take() hands out once, then returns null.
 */
package app.base

open class ConsumableValue<T>(val value: T) {

    var consumed: Boolean = false

    fun take(): T? = if (consumed) null else run {
        consumed = true
        value
    }
}
