package app.listeners

import android.view.ViewGroup
import android.widget.ImageView
import g.f.b.a.a.i.a

/**
 * Builds full-size ImageView pages in code; viewType is ignored, so every item gets this same
 * layout.
 */
object ImageViewHolderFactory : (ViewGroup, Int) -> ImageViewHolder {

    override fun invoke(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = ImageView(parent.context)
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setMargins(0, 0, 0, a.n1(108))
        }
        view.layoutParams = layoutParams
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        return ImageViewHolder(view)
    }
}
