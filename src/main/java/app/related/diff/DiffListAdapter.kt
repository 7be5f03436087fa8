/*
 * A RecyclerView adapter whose view holder creation and binding are passed in as functions, with
 * list replacement done by diffing off the main thread. submitNewItems reads the current items,
 * computes a DiffUtil result on Dispatchers.Default using the two comparison functions, then
 * switches to the main thread to swap the list and report the changes.
 */
package app.related.diff

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class DiffListAdapter<ItemT, VH: RecyclerView.ViewHolder>(
    itemList: List<ItemT>,
    val diffScope: CoroutineScope,
    private var compareItems: (ItemT, ItemT) -> Boolean,
    private var compareContents: (ItemT, ItemT) -> Boolean,
    private val viewHolderCreator: (ViewGroup, Int) -> VH,
    private val viewHolderBinder: (VH, ItemT, Int) -> Unit,
    private val payloadBinder: (VH, ItemT, Int, List<Any?>) -> Unit = { holder, item, position, _ -> viewHolderBinder(holder, item, position) }
) : BaseDiffAdapter<ItemT, VH>(itemList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = viewHolderCreator(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = viewHolderBinder(holder, items[position], position)

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) =
        payloadBinder(holder, items[position], position, payloads)

    suspend fun submitNewItems(newItems: List<ItemT>, updater: ListUpdateCallback) {
        val oldItems = items
        val diffResult = withContext(Dispatchers.Default) {
            // Passing true makes DiffUtil detect moved items as moves, not as removal plus
            // insertion.
            DiffUtil.calculateDiff(DiffCallback(oldItems, newItems, ItemComparator(compareItems, compareContents)), true)
        }
        // RecyclerView update notifications must run on the main thread; the new list is set in
        // the same step, so no layout pass sees it before the updates.
        withContext(Dispatchers.Main) {
            items = newItems
            // Changes go to the given callback, which need not be this adapter.
            diffResult.dispatchUpdatesTo(updater)
        }
    }
}
