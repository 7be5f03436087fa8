/*
 * Maps a source object to a value; convertAll converts each element in order.
 */
package app.model.link

interface Converter<out T> {
    fun convert(): T
}

fun <T> List<Converter<T>>.convertAll(): List<T> = map { it.convert() }
