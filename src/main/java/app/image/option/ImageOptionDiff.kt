/*
 * Lets RecyclerView diffing treat options with the same image URI as one item, and redraw it when
 * any field differs.
 */
package app.image.option

import androidx.recyclerview.widget.DiffUtil

class ImageOptionDiff : DiffUtil.ItemCallback<ImageOption>() {
    override fun areItemsTheSame(oldItem: ImageOption, newItem: ImageOption): Boolean {
        return oldItem.data.uri == newItem.data.uri
    }

    override fun areContentsTheSame(oldItem: ImageOption, newItem: ImageOption): Boolean {
        return oldItem == newItem
    }
}
