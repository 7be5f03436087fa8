package app.related.diff

import androidx.recyclerview.widget.RecyclerView

internal class ResetObserver(private val owner: StickyHeaderDecoration) : RecyclerView.AdapterDataObserver() {
    /**
     * Only a full data-set change clears currentTitle. Range notifications leave it as it is.
     */
    override fun onChanged() {
        owner.currentTitle = null
    }
}
