/*
 * Builds a RecyclerView adapter from two functions: one creates an ItemHolder for a parent, the
 * other fills a holder with the item at a position. The adapter keeps the list it is given and
 * reads items[position] on every bind, with no copy of its own.
 */
package xxx.imrock.dw.com.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.related.diff.ItemHolder

/**
 * A single-type list adapter: [holderFactory] makes the holders, [binder] binds an item to one.
 */
fun <T, VB : ViewBinding> createListAdapter(
    items: List<T>,
    holderFactory: (ViewGroup, Int) -> ItemHolder<VB>,
    binder: (ItemHolder<VB>, T, Int) -> Unit
): BindingListAdapter<T, VB> = BindingListAdapter(items, holderFactory, binder)

class BindingListAdapter<T, VB : ViewBinding>(
    private var items: List<T>,
    private val holderFactory: (ViewGroup, Int) -> ItemHolder<VB>,
    private val binder: (ItemHolder<VB>, T, Int) -> Unit
) : RecyclerView.Adapter<ItemHolder<VB>>() {

    fun setDataItems(newItems: List<T>) {
        items = newItems
        // Any new list, even one with the same items, rebinds every row, because no finer change
        // is reported.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // viewType is always 0 here, since getItemViewType keeps RecyclerView's default.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder<VB> = holderFactory(parent, viewType)

    override fun onBindViewHolder(holder: ItemHolder<VB>, position: Int) = binder(holder, items[position], position)
}
