/*
 * Lets the head and foot rows of a HeadFootAdapter fill a whole grid row. On attach to a
 * GridLayoutManager it installs a span lookup, and on detach it restores the default one.
 */
package app.related.diff

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class GridHeadFootAdapter<T : Any>(data: List<T>): HeadFootAdapter<T>(data) {


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val isHead = position in 0 until getHeadCount()
                    // getFootRange is null when no foot is shown, so == true turns that case into
                    // false.
                    val isFoot = getFootRange()?.contains(position) == true
                    return if (isHead || isFoot) {
                        // This is read from the grid on each call; data items take one cell.
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
        }
    }

}
