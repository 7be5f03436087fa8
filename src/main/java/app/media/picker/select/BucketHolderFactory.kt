/*
 * Creates bucket list holders by inflating the bucket item binding.
 */
package app.media.picker.select

import android.view.ViewGroup
import app.related.diff.ItemHolder
import xxx.imrock.dw.app.media.databinding.MedPickerListItemBucketBinding

typealias BucketItemHolder = ItemHolder<MedPickerListItemBucketBinding>

class BucketHolderFactory(private val onItemClick: (Int) -> Unit) :
    (ViewGroup, Int) -> BucketItemHolder
{
    override fun invoke(parent: ViewGroup, type: Int): BucketItemHolder {
        val holder = ItemHolder(parent, MedPickerListItemBucketBinding::inflate)

        // The click listener is attached once, when the holder is created, rather than at each
        // bind.
        holder.binding.root.setOnClickListener(ItemClickListener(onItemClick, holder))

        return holder
    }
}
