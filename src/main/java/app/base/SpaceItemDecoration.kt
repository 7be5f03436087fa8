/*
 * Pads every RecyclerView item horizontally by a fixed pixel amount and leaves the top and bottom
 * offsets untouched.
 */
package app.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] px on the left and on the right of every item (the home pages' side space).
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //不要上下都空出来的
        outRect.left = space
        // Two items side by side are therefore 2 × space apart.
        outRect.right = space
    }
}
