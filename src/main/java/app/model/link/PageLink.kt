/*
 * Builds a custom-scheme URI string from pagePath and paramStr once, then caches it.
 */
package app.model.link

abstract class PageLink : LinkSource {
    @delegate:Transient
    val uriStr: String by lazy {
        "mybj://app.$pagePath$paramStr"
    }
}
