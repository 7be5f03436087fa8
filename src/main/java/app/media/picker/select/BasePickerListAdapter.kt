/*
 * Base paging adapter for picker lists, binding option items to holders and comparing them with
 * the supplied diff callback.
 */
package app.media.picker.select

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.image.option.OptionItem
import app.related.diff.ItemHolder

abstract class BasePickerListAdapter<OP : OptionItem<*>, VH : ItemHolder<*>>(
        diffCallback: DiffUtil.ItemCallback<OP>
) : PagingDataAdapter<OP, VH>(diffCallback)
