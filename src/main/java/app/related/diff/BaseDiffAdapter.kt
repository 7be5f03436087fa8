/*
 * The item count always follows the current list, but assigning items notifies nothing, so whoever
 * assigns must notify the adapter.
 */
package app.related.diff

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list that is replaced as a whole ([items]); subclasses bind the rows.
 */
abstract class BaseDiffAdapter<ItemT, VH : RecyclerView.ViewHolder>(itemList: List<ItemT>) : RecyclerView.Adapter<VH>() {

    var items: List<ItemT> = itemList

    override fun getItemCount(): Int = items.size
}
