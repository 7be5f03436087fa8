package app.related.diff

import androidx.recyclerview.widget.RecyclerView

internal class ResetObserver(private val owner: StickyHeaderDecoration) : RecyclerView.AdapterDataObserver() {
    /**
     * Every change clears currentTitle, so the header is built again from the changed items.
     */
    override fun onChanged() {
        owner.currentTitle = null
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
}
