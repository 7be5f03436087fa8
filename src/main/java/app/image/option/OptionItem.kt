/*
 * Marker interface with no members for option types that wrap data of type T.
 */
package app.image.option

interface OptionItem<T> {
}
