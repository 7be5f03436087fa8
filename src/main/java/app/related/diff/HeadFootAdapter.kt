/*
 * Drives a RecyclerView list laid out as the shown heads, then the data items, then the shown
 * feet. Heads and feet are registered once through addHead and addFoot, which hand out view-type
 * keys, and are then shown or hidden by key. headKeys and footKeys hold the shown keys in display
 * order, and every position is found by offsetting with their sizes. Data is replaced whole,
 * either with a full refresh or with a diff that runs off the main thread and covers heads and
 * data but not feet.
 */
package app.related.diff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("MemberVisibilityCanBePrivate")
abstract class HeadFootAdapter<T : Any>(data: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Heads get up to 5 keys counting up from 100 and feet up to 5 counting down from 999.
         * Every data item uses ITEM_TYPES.last, so a view type alone tells which section it
         * belongs to.
         */
        val HEAD_TYPES = 100..104
        val ITEM_TYPES = 105..994
        val FOOT_TYPES = 995..999
    }

    /**
     * The adapter replaces this list whole and never changes it in place. Setting it directly
     * sends no notification, so the methods below pair each change with one.
     */
    var data: List<T> = data

    /**
     * Each registered key maps to its layout id, or to null for an empty placeholder View. Entries
     * are never removed, so the map's size is also how many keys have been handed out.
     */
    private val headLayouts = mutableMapOf<Int, Int?>()
    private val footLayouts = mutableMapOf<Int, Int?>()

    /**
     * Keys of the shown heads, kept ascending so that heads appear in registration order. A key's
     * index here is its adapter position.
     */
    private val headKeys: MutableList<Int> = mutableListOf()
    /**
     * Keys of the shown feet, kept descending. Because foot keys count down, that is also
     * registration order. A key's index plus the head and data counts gives its position.
     */
    private val footKeys: MutableList<Int> = mutableListOf()

    /**
     * For head and foot positions getDataIndex returns -1, so this returns null.
     */
    fun getItem(position: Int): T? = getDataIndex(position).let {
        if (it == -1) null else data.getOrNull(it)
    }

    protected fun getDataCount(): Int = data.size
    protected fun getFootCount(): Int = footKeys.size
    /**
     * Feet take the last positions: with 2 heads, 3 items and 2 feet, itemCount is 7 and the range
     * is 5 until 7.
     */
    protected fun getFootRange(): IntRange? = if (getFootCount() > 0) (getHeadCount() + getDataCount()) until itemCount else null
    fun getHeadCount(): Int = headKeys.size
    protected fun isHeadPosition(viewType: Int): Boolean = headKeys.contains(viewType)
    fun hasHead(viewType: Int): Boolean = headKeys.contains(viewType)

    @MainThread
    fun showFoot(viewType: Int) {
        // The call returns silently if the key is already shown, and does nothing if the key was
        // never registered.
        if (footKeys.indexOf(viewType) >= 0) return
        if (footLayouts.keys.contains(viewType)) {
            footKeys.add(viewType)
            footKeys.sortDescending()
            // The position is taken after sorting. With feet 999 and 997 shown, adding 998 gives
            // [999, 998, 997], so 998 is inserted at index 1 past the heads and data.
            val index = footKeys.indexOf(viewType) + getHeadCount() + getDataCount()

            notifyItemInserted(index)
        }
    }

    @MainThread
    fun showHead(viewType: Int) {
        if (headKeys.indexOf(viewType) >= 0) return
        if (headLayouts.keys.contains(viewType)) {
            headKeys.add(viewType)
            // Sorting puts a re-shown head back in its registration slot before its position is
            // looked up.
            headKeys.sort()
            notifyItemInserted(headKeys.indexOf(viewType))
        }
    }

    @MainThread
    fun hideFoot(viewType: Int) {
        // The index is read before removal because the notified position must be where the foot
        // sat.
        val index = footKeys.indexOf(viewType)

        if (index < 0) return

        val removedFoot = footKeys.remove(viewType)

        if (removedFoot) {
            notifyItemRemoved(getHeadCount() + getDataCount() + index)
        }
    }

    @MainThread
    fun hideHead(viewType: Int) {
        val index = headKeys.indexOf(viewType)

        if (index < 0) return

        val removedHead = headKeys.remove(viewType)

        if (removedHead) {
            notifyItemRemoved(index)
        }
    }

    @MainThread
    fun refreshFoot(viewType: Int) {
        val index = footKeys.indexOf(viewType)

        if (index < 0) return

        notifyItemChanged(index + getHeadCount() + getDataCount())
    }

    @MainThread
    fun refreshHead(viewType: Int) {
        val index = headKeys.indexOf(viewType)

        if (index < 0) return

        notifyItemChanged(index)
    }

    fun addHead(@LayoutRes headLayoutId: Int? = null, autoShowing: Boolean = true): Int {
        // Registration is capped at the size of HEAD_TYPES, so a sixth call throws.
        if (headLayouts.size >= HEAD_TYPES.count()) {
            throw IllegalStateException("Only supports up to 5 head views registered in HeadFootAdapter")
        }

        // Keys count up from 100, so a new key is always the largest and appending it keeps
        // headKeys ascending.
        val key = HEAD_TYPES.first + headLayouts.size
        headLayouts[key] = headLayoutId

        if (autoShowing) {
            headKeys.add(key)
        }

        return key
    }

    fun addFoot(@LayoutRes footLayoutId: Int? = null, autoShowing: Boolean = true): Int {
        if (footLayouts.size >= FOOT_TYPES.count()) {
            throw IllegalStateException("Only supports up to 5 foot views registered in HeadFootAdapter")
        }

        // foot view types are handed out downward from the end of FOOT_TYPES
        val key = FOOT_TYPES.last - footLayouts.size
        footLayouts[key] = footLayoutId

        if (autoShowing) {
            // Keys go downward, so appending keeps footKeys in the descending order showFoot sorts
            // them into: feet show in the order they were added.
            footKeys.add(key)
        }

        return key
    }

    fun addData(item: T) {
        // data + item builds a new list. The new item sits at the last data position, just before
        // any feet.
        data = data + item
        notifyItemInserted(getHeadCount() + data.size - 1)
    }

    fun setNewData(newData: List<T>) {
        this.data = newData
        notifyDataSetChanged()
    }

    /**
     * Diffs newData against the current list inside runningCoroutineScope and returns the Job. The
     * diffed lists hold heads and data, so the reported positions already include the head offset
     * and feet are left out.
     */
    fun submitNewDataByCalculateDiff(
        newData: List<T>,
        dataItemCallback: DiffUtil.ItemCallback<T>,
        runningCoroutineScope: CoroutineScope,
        updateCallback: ListUpdateCallback? = null
    ): Job = runningCoroutineScope.launch {
        // The old list is captured when the coroutine starts.
        val diffUtil = HeadFootDiffCallback(data, newData, dataItemCallback)
        try {
            val result = withContext(Dispatchers.Default) {
                // Passing true turns on move detection. The diff runs on Dispatchers.Default, off
                // the main thread.
                DiffUtil.calculateDiff(
                    diffUtil,
                    true
                )
            }
            withContext(Dispatchers.Main) {
                // data is swapped right before dispatch, in the same main-thread turn (no layout
                // may see the new count unannounced): the adapter callbacks fired during dispatch
                // read itemCount and positions from the new list.
                this@HeadFootAdapter.data = newData
                // When updateCallback is supplied it receives the changes instead, and this
                // adapter gets no notification for the swapped data.
                if (updateCallback == null) {
                    result.dispatchUpdatesTo(this@HeadFootAdapter)
                } else {
                    result.dispatchUpdatesTo(updateCallback)
                }
            }
        } catch (e: Throwable) {
            // a cancelled submit (a newer one took its place) installs nothing
            if (e is CancellationException) throw e
            // fall back to a full refresh when diffing fails
            this@HeadFootAdapter.data = newData
            notifyDataSetChanged()
        }
    }

    private fun getHeadIndex(position: Int): Int {
        val realCount = getHeadCount()

        if (realCount <= 0) {
            return -1
        }

        val realPosition = position
        // Heads start at 0, so a head's index equals its position, and anything past the heads
        // gives -1.
        return if (realPosition in 0 until realCount) realPosition
        else -1
    }

    private fun getDataIndex(position: Int): Int {
        val realCount = getDataCount()

        if (realCount <= 0) {
            return -1
        }

        val realPosition = position - getHeadCount()
        return if (realPosition in 0 until realCount) realPosition
        else -1
    }

    private fun getFootIndex(position: Int): Int {
        val realCount = getFootCount()

        if (realCount <= 0) {
            return -1
        }

        // Feet follow the heads and data: with 2 heads and 3 items, position 6 is foot index 1.
        val realPosition = position - getHeadCount() - getDataCount()
        return if (realPosition in 0 until realCount) realPosition
        else -1
    }

    /**
     * A null layout, or a key that was never registered, yields an empty View; subclasses can
     * override this to build the view themselves.
     */
    protected open fun createHeadView(parent: ViewGroup, viewType: Int): View =
        headLayouts[viewType]?.let { LayoutInflater.from(parent.context).inflate(it, parent, false) } ?: View(parent.context)

    protected open fun createHeadHolder(parent: ViewGroup, viewType: Int): HolderBase.HeadHolder<*> = HolderBase.HeadHolder(createHeadView(parent, viewType))

    protected open fun createFootView(parent: ViewGroup, viewType: Int): View =
        footLayouts[viewType]?.let { LayoutInflater.from(parent.context).inflate(it, parent, false) } ?: View(parent.context)

    protected open fun createFootHolder(parent: ViewGroup, viewType: Int): HolderBase.FootHolder<*> = HolderBase.FootHolder(createFootView(parent, viewType))

    protected abstract fun onCreateItemHolder(parent: ViewGroup, viewType: Int): HolderBase.ItemHolder<*>
    protected abstract fun onBindItemHolder(holder: HolderBase.ItemHolder<*>, position: Int)

    protected open fun onBindHeadHolder(holder: HolderBase.HeadHolder<*>, position: Int) {}
    protected open fun onBindFootHolder(holder: HolderBase.FootHolder<*>, position: Int) {}

    override fun getItemCount(): Int = getDataCount() + getHeadCount() + getFootCount()

    /**
     * With heads [100, 101], 3 items and feet [999, 998], the types run 100, 101, 994, 994, 994,
     * 999, 998.
     */
    override fun getItemViewType(position: Int): Int {
        val headCount = getHeadCount()
        if (headCount > 0) {
            val pos = getHeadIndex(position)
            if (position <= headCount - 1 && position >= 0 && pos >= 0 && pos < headKeys.size) {
                return headKeys[pos]
            }
        }
        val footRange = getFootRange()
        if (footRange != null) {
            val pos = getFootIndex(position)
            if (position <= footRange.last && position >= footRange.first && pos >= 0 && pos < footKeys.size) {
                return footKeys[pos]
            }
        }

        // Every data item shares this one type.
        return ITEM_TYPES.last
    }

    /**
     * Routing is by key range, so onCreateItemHolder receives every type outside the head and foot
     * ranges.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType in HEAD_TYPES) {
        createHeadHolder(parent, viewType)
    } else if (viewType in FOOT_TYPES) {
        createFootHolder(parent, viewType)
    } else {
        onCreateItemHolder(parent, viewType)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class picks the hook. The index passed is relative to the holder's own
        // section, not the adapter position, so the first data item gets 0 however many heads come
        // before it.
        when (holder) {
            is HolderBase.HeadHolder<*> -> onBindHeadHolder(holder, getHeadIndex(position))
            is HolderBase.FootHolder<*> -> onBindFootHolder(holder, getFootIndex(position))
            is HolderBase.ItemHolder<*> -> onBindItemHolder(holder, getDataIndex(position))
            else -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are not passed to the hooks, so a partial bind runs the same bind as a full
        // one.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (holder) {
                is HolderBase.HeadHolder<*> -> onBindHeadHolder(holder, getHeadIndex(position))
                is HolderBase.FootHolder<*> -> onBindFootHolder(holder, getFootIndex(position))
                is HolderBase.ItemHolder<*> -> onBindItemHolder(holder, getDataIndex(position))
                else -> {}
            }
        }
    }

    inner class HeadFootDiffCallback(
        private val oldData: List<T>,
        private val newData: List<T>,
        private val dataItemCallback: DiffUtil.ItemCallback<T>
    ) : DiffUtil.Callback() {

        /**
         * The head count is read once, on first use, so list sizes and offsets stay consistent
         * across the whole diff.
         */
        private val headCountLazy = lazy {
            getHeadCount()
        }

        private val headLastIndexLazy = lazy {
            headCountLazy.value - 1
        }

        override fun getOldListSize(): Int = headCountLazy.value + oldData.size

        override fun getNewListSize(): Int = headCountLazy.value + newData.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Any old head counts as the same item as any new head, but their contents match only
            // at the same position. A head never matches a data item.
            return if (oldItemPosition <= headLastIndexLazy.value && newItemPosition <= headLastIndexLazy.value) {
                true
            } else if (oldItemPosition > headLastIndexLazy.value && newItemPosition > headLastIndexLazy.value) {
                dataItemCallback.areItemsTheSame(
                    oldData[oldItemPosition - headCountLazy.value],
                    newData[newItemPosition - headCountLazy.value]
                )
            } else {
                false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return if (oldItemPosition <= headLastIndexLazy.value && newItemPosition <= headLastIndexLazy.value) {
                oldItemPosition == newItemPosition
            } else if (oldItemPosition > headLastIndexLazy.value && newItemPosition > headLastIndexLazy.value) {
                dataItemCallback.areContentsTheSame(
                    oldData[oldItemPosition - headCountLazy.value],
                    newData[newItemPosition - headCountLazy.value]
                )
            } else {
                false
            }
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // Both positions are shifted down by the head count to index into the data lists.
            return dataItemCallback.getChangePayload(
                oldData[oldItemPosition - headCountLazy.value],
                newData[newItemPosition - headCountLazy.value]
            )
        }
    }


    /**
     * The holder's subclass, not its view type, decides which bind hook onBindViewHolder calls. A
     * holder of any other class is not bound.
     */
    sealed class HolderBase<V : View>(view: V) : TypedViewHolder<V>(view) {
        open class HeadHolder<V : View> (typedView: V) : HolderBase<V>(typedView)
        open class ItemHolder<V : View> (typedView: V) : HolderBase<V>(typedView)
        open class FootHolder<V : View>(typedView: V) : HolderBase<V>(typedView)
    }
}
