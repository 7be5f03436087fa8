/*
 * Pairs an item type, each with an integer code, with untyped content.
 */
package app.sign.login

data class TableItem(val type: ItemType = ItemType.TITLE, val content: Any = "") {
    enum class ItemType(val code: Int) {
        TITLE(1),
        NATION(2)
    }
}
