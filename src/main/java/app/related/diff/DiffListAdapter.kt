package app.related.diff

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class DiffListAdapter<ItemT, VH: RecyclerView.ViewHolder>(
    itemList: List<ItemT>,
    private val diffScope: CoroutineScope,
    private var compareItems: (ItemT, ItemT) -> Boolean,
    private var compareContents: (ItemT, ItemT) -> Boolean
) : BaseDiffAdapter<ItemT, VH>(itemList) {
    suspend fun submitNewItems(newItems: List<ItemT>, updater: ListUpdateCallback) {
        // Snapshot taken before the background diff, so the result describes exactly this old
        // list.
        val oldItems = items
        val diffResult = withContext(Dispatchers.Default) {
            // Passing true detects moves, reporting reordered items as moves rather than removals
            // plus insertions.
            DiffUtil.calculateDiff(DiffCallback(oldItems, newItems, ItemComparator(compareItems, compareContents)), true)
        }
        // The new list is set before the updates are dispatched on the main thread
        items = newItems
        // RecyclerView update notifications must run on the main thread.
        withContext(Dispatchers.Main) {
            diffResult.dispatchUpdatesTo(updater)
        }
    }
}
