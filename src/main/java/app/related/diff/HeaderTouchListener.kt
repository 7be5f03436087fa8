/*
 * Intercepts a press that lands at or above the bottom edge of the owner's current header view, so
 * the rows beneath it do not receive that press.
 */
package app.related.diff

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

internal class HeaderTouchListener(private val owner: StickyHeaderDecoration) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // With no current header, the bound falls back to 0.
                motionEvent.y <= owner.currentTitle?.second?.itemView?.bottom
                    ?: 0
            }
            else -> false
        }
    }
}
