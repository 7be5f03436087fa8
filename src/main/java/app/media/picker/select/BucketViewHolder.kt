/*
 * Holds one bucket grid cell. It adds nothing to BasePickerViewHolder and passes its four
 * arguments straight through.
 */
package app.media.picker.select

import android.view.ViewGroup
import app.image.option.ImageOption

class BucketViewHolder(
    parent: ViewGroup,
    showNumbering: Boolean,
    onThumbnailClick: (src: ImageOption) -> Unit,
    onSelectionClick: (src: ImageOption) -> Unit
) : BasePickerViewHolder<ImageOption>(parent, showNumbering, onThumbnailClick, onSelectionClick) {

}
