/*
 * Tells whether a list position holds a section title; out-of-range positions give false.
 */
package app.sign.login

class TitleFilter(private val items: List<TableItem>) : Function1<Int, Boolean> {
    override fun invoke(position: Int): Boolean {
        return items.getOrNull(position)?.type == TableItem.ItemType.TITLE
    }
}
