/*
 * An adapter with no layouts of its own. creator builds a holder for each view type and binder
 * fills it, while items is the list passed in, changed in place.
 */
package app.related.diff

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that only grows: each page of items goes in at a position ([setItems], [submit]). Holders
 * come from [creator], and [binder] fills one with its item and position.
 */
class DiaryAdapter<T, V : View>(
    private val items: MutableList<T>,
    private val creator: (ViewGroup, Int) -> TypedViewHolder<V>,
    private val binder: (TypedViewHolder<V>, T, Int) -> Unit
) : RecyclerView.Adapter<TypedViewHolder<V>>() {

    /** Where the next page goes: after the items shown. */
    fun getPosition(): Int = items.size

    fun setItems(newItems: List<T>, startIndex: Int) {
        // Later items shift right. startIndex must be within 0..size, for example 0..10 for 10
        // items, or addAll throws an IndexOutOfBoundsException.
        items.addAll(startIndex, newItems)
        // Tells the list exactly which rows are new. Start 10 with 5 items marks rows 10 to 14,
        // and an empty page notifies a zero-length range.
        notifyItemRangeInserted(startIndex, newItems.size)
    }

    fun submit(newItems: List<T>, position: Int) = setItems(newItems, position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypedViewHolder<V> = creator(parent, viewType)

    override fun onBindViewHolder(holder: TypedViewHolder<V>, position: Int) = binder(holder, items[position], position)
}
