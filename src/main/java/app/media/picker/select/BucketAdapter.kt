/*
 * Shows image options as a grid of square thumbnails, each with an optional label, a selection
 * badge and a color overlay on options that can't be selected. A full bind loads the thumbnail
 * with Glide and sets every view. A bind with a payload takes the first payload as an ImageOption
 * and refreshes only the badge and the two click listeners. The adapter stores four constructor
 * values and passes the numbering flag and both callbacks to each holder it creates.
 */
package app.media.picker.select

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import app.image.option.ImageOption
import app.image.option.ImageOptionDiff
import com.bumptech.glide.Glide

class BucketAdapter(
    private val showNumbering: Boolean,
    private val thumbnailSize: Int,
    private val onThumbnailClick: (src: ImageOption) -> Unit,
    private val onSelectionClick: (src: ImageOption) -> Unit
) : BasePickerListAdapter<ImageOption, BucketViewHolder>(ImageOptionDiff()) {

    /**
     * Built once on first use and then assigned to every created item view, so each cell is
     * thumbnailSize pixels wide and high.
     */
    private val layoutParams by lazy {
        ViewGroup.LayoutParams(thumbnailSize, thumbnailSize)
    }

    override fun onBindViewHolder(holder: BucketViewHolder, position: Int) {
        val bucketHolder = holder
        val item = getItem(position)

        // A null item leaves the holder as it was, including any previous thumbnail and listeners.
        item?.apply {
            Glide.with(bucketHolder.itemView).asDrawable()
                .load(data.uri)
                .into(bucketHolder.binding.thumbnail)

            // A blank label hides the view and clears its text, so a recycled holder never shows
            // the previous item's label.
            if (label.isNullOrBlank()) {
                bucketHolder.binding.labelText.text = ""
                bucketHolder.binding.labelText.visibility = View.GONE
            } else {
                bucketHolder.binding.labelText.text = label
                bucketHolder.binding.labelText.visibility = View.VISIBLE
            }

            // Options that can't be selected get a color overlay. Selectable ones get null so that
            // a recycled holder loses any earlier overlay.
            bucketHolder.binding.rootView.foreground = when {
                isSelectable ->  null
                else -> ColorDrawable(0x99FFFFFF.toInt())
            }

            bucketHolder.updateSelectionBadge(selectIndex)
            bucketHolder.binding.thumbnail.setOnClickListener(PrimaryClickListener(bucketHolder, item))
            bucketHolder.binding.checkedMark.setOnClickListener(SecondaryClickListener(bucketHolder, item))
            Unit
        }
    }

    /**
     * Diff payloads skip the Glide reload and only update selection state.
     */
    override fun onBindViewHolder(holder: BucketViewHolder, position: Int, payloads: MutableList<Any>) {
        val bucketHolder = holder

        // Only the first payload is read. A payload that isn't an ImageOption changes nothing.
        if (payloads.isNotEmpty()) {
            (payloads.first() as? ImageOption)?.apply {
                bucketHolder.updateSelectionBadge(selectIndex)

                bucketHolder.binding.thumbnail.setOnClickListener(PrimaryOptionClickListener(bucketHolder, this))
                bucketHolder.binding.checkedMark.setOnClickListener(SecondaryOptionClickListener(bucketHolder, this))
            }
        } else {
            // With no payloads this falls back to the full bind.
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketViewHolder {
        val bucketHolder = BucketViewHolder(parent, showNumbering, onThumbnailClick, onSelectionClick)

        bucketHolder.itemView.layoutParams = layoutParams

        return bucketHolder
    }
}
