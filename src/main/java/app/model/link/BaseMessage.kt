/*
 * Declares no storage. Each subclass decides how pagePath and paramStr are held.
 */
package app.model.link

/**
 * A model read from the server that leads to a page: `jump_page` and `jump_string`, either of
 * which may be absent.
 */
abstract class BaseMessage {
    abstract val pagePath: String?
    abstract val paramStr: String?
}
