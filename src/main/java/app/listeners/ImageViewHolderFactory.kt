/*
 * Creates each recycler holder around a new ImageView that fills its parent, with a bottom margin
 * of 108 dp converted to pixels. CENTER_INSIDE only scales images down, never up.
 */
package app.listeners

import android.view.ViewGroup
import android.widget.ImageView
import app.base.dpToPx

object ImageViewHolderFactory : (ViewGroup, Int) -> ImageViewHolder {

    override fun invoke(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = ImageView(parent.context)
        // MarginLayoutParams are needed to set the bottom margin. viewType is not used, so every
        // item gets the same view.
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setMargins(0, 0, 0, 108.dpToPx())
        }
        view.layoutParams = layoutParams
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return ImageViewHolder(view)
    }
}
