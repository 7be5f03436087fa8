/*
 * Reserves space above each diary whose date differs from the previous item's date, and writes
 * that date into the space. Both the offsets and the drawing call headerAt, so the space and the
 * text stay in step.
 */
package app.diary.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.dpToPx
import app.diary.model.Diary
import app.related.diff.HeadFootAdapter

/**
 * Writes the date above the first diary of each day in a list of a [HeadFootAdapter] of diaries.
 */
class DateHeaderDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    /**
     * In pixels, using the system density.
     */
    private val headerHeight = 32.dpToPx()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 14.dpToPx().toFloat()
    }

    /**
     * Heads, feet and anything that is not a Diary give null.
     */
    private fun dateAt(position: Int): String? =
        ((recyclerView.adapter as? HeadFootAdapter<*>)?.getItem(position) as? Diary)?.dateStr

    /** The date to write above this position, or null when the diary before is of the same day. */
    private fun headerAt(position: Int): String? =
        dateAt(position)?.takeIf { it != dateAt(position - 1) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Dates A, A, B in a row put headers on the first A and on B only.
        if (headerAt(parent.getChildAdapterPosition(view)) != null) outRect.top = headerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are visited, so each header moves with its item.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val date = headerAt(parent.getChildAdapterPosition(child)) ?: continue
            // The baseline sits a third of the header height above the item: 32 dp at density 2 is
            // 64 px, so about 21 px above.
            c.drawText(date, parent.paddingLeft + 16.dpToPx().toFloat(), child.top - headerHeight / 3f, paint)
        }
    }
}
