/*
 * Grid cell holder for picker items that shows a selection badge and darkens the thumbnail of a
 * selected item, holding the thumbnail and selection click callbacks as properties.
 */
package app.media.picker.select

import android.view.ViewGroup
import app.media.databinding.MedPickerGridItemCommonBinding
import app.image.option.OptionItem
import app.related.diff.ItemHolder

abstract class BasePickerViewHolder<OP : OptionItem<*>>(
        parent: ViewGroup,
        val showNumbering: Boolean,
        val onThumbnailClick: (OP) -> Unit,
        val onSelectionClick: (OP) -> Unit
) : ItemHolder<MedPickerGridItemCommonBinding>(parent, MedPickerGridItemCommonBinding::inflate) {

    /**
     * order is the zero-based place in the selection and any value below 0 means unselected; with
     * numbering, order 0 shows "1", otherwise a check mark is shown.
     */
    fun updateSelectionBadge(order: Int) {
        binding.apply {

            if (order > -1) {
                selection.text = if (showNumbering) {
                    order + 1
                } else {
                    "\u2713"
                }.toString()
                selection.isChecked = true
                // Checking for an existing filter stops a rebind of an already selected cell from
                // setting the filter again.
                if (thumbnail.colorFilter == null) {
                    // Darkens the thumbnail of a selected item
                    thumbnail.setColorFilter(0x88000000.toInt())
                }
            } else {
                selection.text = ""
                selection.isChecked = false
                thumbnail.clearColorFilter()
            }
        }
    }

}
