/*
 * Binds a recycler item by setting the given drawable resource id on the holder's view. The
 * position is ignored.
 */
package app.listeners

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

object ImageBinder : (RecyclerView.ViewHolder, Int, Int) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, resId: Int, position: Int) {
        // The item view must be an ImageView, as ImageViewHolderFactory creates. Any other view
        // makes this cast throw.
        val imageView = holder.itemView as ImageView
        imageView.setImageResource(resId)
    }
}
