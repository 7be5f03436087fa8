/*
 * Packages a list submission as a suspend function that takes the coroutine scope. Invoking it
 * awaits the adapter's submitNewItems with the list and a receiver for the updates.
 */
package app.related.diff

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Hands [newItems] to [adapter] through its background diff; the updates go to [updater], or to the
 * adapter itself when none is given. Launched in the adapter's `diffScope`.
 */
class SubmitNewItemsCoroutine<ItemT>(
    private val adapter: DiffListAdapter<ItemT, *>,
    private val newItems: List<ItemT>,
    private val updater: ListUpdateCallback?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // AdapterListUpdateCallback turns each insert, remove, move and change into the matching
        // notify call on the adapter.
        adapter.submitNewItems(newItems, updater ?: AdapterListUpdateCallback(adapter))
    }
}
