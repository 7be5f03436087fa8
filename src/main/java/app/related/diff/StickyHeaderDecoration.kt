/*
 * Keeps a copy of the nearest title item pinned at the top of a RecyclerView. onDrawOver finds the
 * item at the top padding corner and walks back to the closest position that isTitle accepts. It
 * then builds or reuses a bound holder for that title, caches it in currentTitle and draws its
 * view. When the next title reaches the header's bottom, the header is shifted up, and it is also
 * faded if overlay is set.
 */
package app.related.diff

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

//isTitle：参数是每个item的索引
class StickyHeaderDecoration(
    recyclerView: RecyclerView,
    private val overlay: Boolean = false,
    private val isTitle: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Holds the position and holder of the last drawn title. It is reused while both the position
     * and the view type stay the same.
     */
    internal var currentTitle: Pair<Int, RecyclerView.ViewHolder>? = null

    /**
     * Each listener receives this decoration. If the adapter is null at construction, no data
     * observer is registered.
     */
    init {
        recyclerView.adapter?.registerAdapterDataObserver(ResetObserver(this))
        recyclerView.addOnLayoutChangeListener(LayoutChangeListener(this))
        recyclerView.addOnItemTouchListener(HeaderTouchListener(this))
    }

    //绘制
    @Suppress("UNCHECKED_CAST")
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val currentX = parent.paddingLeft.toFloat()
        val currentY = parent.paddingTop.toFloat()

        var itemView: View? = null

        var currentPosition = -1

        // 1. 找出当前最上端可见的Item
        for (index in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(index)

            val translationX =
                child.translationX

            val translationY =
                child.translationY

            // Picks the child whose bounds, including translation, contain the top-left corner
            // inside the padding. Scanning from the last child lets the one drawn later win where
            // children overlap.
            if (currentX >= child.left + translationX
                && currentX <= child.right + translationX
                && currentY >= child.top + translationY
                && currentY <= child.bottom + translationY
            ) {
                itemView = child
                currentPosition = parent.getChildAdapterPosition(child)
                break
            }
        }

        if (itemView == null) {
            return
        }

        // 2. 找出当前最上端可见View的位置
        var adapterPosition =
            currentPosition

        if (adapterPosition == -1) {
            return
        }

        // 3. 往上找出第一个标题Item的位置

        adapterPosition = run {
            parent.adapter?: return@run null
            // Walks back from the top item: from position 7, with titles at 0 and 5, it stops at
            // 5. With no title at or above, the result is -1, and a null adapter ends drawing.
            while (!isTitle(adapterPosition)) {
                adapterPosition--
                if (adapterPosition < 0) {
                    return@run -1
                }
            }
            adapterPosition
        }?:return
        if (adapterPosition == -1) {
            // No title is drawn, so none may take touches either.
            currentTitle = null
            return
        }

        val viewType = parent.adapter?.getItemViewType(adapterPosition)?:return
        val title = currentTitle
        val titleHolder =
            if (title != null && title.first == adapterPosition && title.second.itemViewType == viewType) {
                title.second
            } else {

                parent.adapter?.createViewHolder(parent,viewType)?.apply {
                    (parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.bindViewHolder(this,adapterPosition)
                    val headerWidth =
                            parent.width
                    val headerHeight =
                            parent.height
                    // Width is forced to the parent's width while height is left unspecified, so
                    // the header takes its natural height.
                    val widthSpec =
                            View.MeasureSpec.makeMeasureSpec(
                                headerWidth,
                                View.MeasureSpec.EXACTLY
                            )
                    val heightSpec =
                            View.MeasureSpec.makeMeasureSpec(
                                headerHeight,
                                View.MeasureSpec.UNSPECIFIED
                            )
                    val childWidth =
                            ViewGroup.getChildMeasureSpec(
                                widthSpec,
                                parent.paddingLeft + parent.paddingRight, this.itemView.layoutParams.width
                            )
                    val childHeight =
                            ViewGroup.getChildMeasureSpec(
                                heightSpec,
                                parent.paddingTop + parent.paddingBottom, this.itemView.layoutParams.height
                            )
                    this.itemView.measure(childWidth, childHeight)
                    // The header is laid out at the origin, so its bottom equals its measured
                    // height, which getChildInContact relies on.
                    this.itemView.layout(
                            0, 0,
                                this.itemView.measuredWidth,
                                this.itemView.measuredHeight
                        )

                currentTitle =
                        adapterPosition to this
                }

            }?:return
        val headerView = titleHolder.itemView
        // 4. 找出与悬浮标题底部相接的Item
        val childInContact =
            getChildInContact(parent, headerView) ?: return

        var distance = 0

        // The header is pushed only when the item under its bottom is itself a title.
        if (isTitle(parent.getChildAdapterPosition(childInContact))) {
            // 5. 下一个标题顶到悬浮标题时，对悬浮的Item进行位移的处理.
            val paddingTop = parent.paddingTop
            c.save()
            if (!overlay) {
                c.clipRect(
                    0, paddingTop,
                    c.width, headerView.height + paddingTop
                )
            } else {
                // Alpha follows the incoming title's offset: with top padding 0, a title of height
                // 60 at top 30 gives 127.
                c.saveLayerAlpha(
                    RectF(
                        0f, 0f, c.width.toFloat(),
                        c.height.toFloat()
                    ),
                    ((childInContact.top - paddingTop) / childInContact.height.toFloat() * 255).toInt()
                )
            }

            // A header of height 50 with the next title at top 30 gives -20, so it is drawn 20
            // pixels higher.
            distance =
                    childInContact.top - (headerView.height)
            c.translate(0f, distance.toFloat())
            headerView.draw(c)

            // Overlay mode needs two restores: the first ends the alpha layer and the second
            // undoes save.
            if (overlay) {
                c.restore()
            }
            c.restore()

            return
        }

        val paddingTop = parent.paddingTop
        c.save()
        c.translate(0f, paddingTop.toFloat())
        headerView.draw(c)
        c.restore()

    }

    //找出包含悬浮标题底部所在位置的子View
    private fun getChildInContact(parent: RecyclerView, header: View): View? {
        // With a header height of 50 and top padding of 10, the point is 60. A child whose bounds
        // run from 40 to 100 is returned, while one ending exactly at 60 is not.
        val contactPoint = header.bottom + parent.paddingTop
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (bounds.bottom > contactPoint && bounds.top <= contactPoint) {
                return child
            }
        }
        return null
    }


}
