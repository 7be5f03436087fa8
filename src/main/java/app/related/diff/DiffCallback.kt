/*
 * Feeds DiffUtil from two fixed list snapshots. Sizes are the lists' sizes, and each position pair
 * DiffUtil asks about is looked up and passed to the comparator's compareItems or compareContents.
 */
package app.related.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares [oldItems] with [newItems] through [comparator].
 */
class DiffCallback<ItemT>(
    private val oldItems: List<ItemT>,
    private val newItems: List<ItemT>,
    private val comparator: ItemComparator<ItemT>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        comparator.compareItems(oldItems[oldItemPosition], newItems[newItemPosition])

    /**
     * DiffUtil asks this only for pairs already matched by areItemsTheSame.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        comparator.compareContents(oldItems[oldItemPosition], newItems[newItemPosition])
}
