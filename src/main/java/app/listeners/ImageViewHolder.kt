/*
 * A plain RecyclerView holder that wraps an ImageView, which callers reach through itemView.
 */
package app.listeners

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(view: ImageView) : RecyclerView.ViewHolder(view)
