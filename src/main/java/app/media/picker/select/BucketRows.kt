/*
 * OptionBucket's check flag is the one source for a row's mark. setBucketChecked writes it into
 * the shared item, while bindBucket and bindSelected turn it into the icon's visibility.
 */
package app.media.picker.select

import android.view.View
import app.image.option.OptionBucket
import app.related.diff.DiffListAdapter
import app.related.diff.ItemHolder
import com.bumptech.glide.Glide
import xxx.imrock.dw.app.media.R
import xxx.imrock.dw.app.media.databinding.MedPickerListItemBucketBinding

/**
 * A bucket row: its cover, name, image count and the mark of the current bucket.
 */
fun bindBucket(holder: ItemHolder<*>, bucket: OptionBucket) {
    // The holder must wrap a MedPickerListItemBucketBinding. Any other binding fails this cast.
    val binding = holder.binding as MedPickerListItemBucketBinding
    Glide.with(binding.coverImage).asDrawable().load(bucket.cover).into(binding.coverImage)
    binding.titleText.text = bucket.name
    binding.captionText.text = binding.root.context.getString(R.string.med_bucket_count_format, bucket.count)
    // A full bind sets the mark through the same call as a mark-only repaint, so both paths agree.
    // INVISIBLE keeps the icon's space, so the row's layout does not change.
    bindSelected(holder, bucket.check)
}

/**
 * Only the mark of the current bucket.
 */
fun bindSelected(holder: ItemHolder<*>, checked: Boolean) {
    (holder.binding as MedPickerListItemBucketBinding).iconImage.visibility = if (checked) View.VISIBLE else View.INVISIBLE
}

/**
 * Marks the bucket at [index] as current or not, and repaints its mark (payload [checked]). An
 * index the list does not hold yet is left alone: the list comes with its own marks.
 */
fun setBucketChecked(adapter: DiffListAdapter<OptionBucket, *>, index: Int, checked: Boolean) {
    // getOrNull turns a negative or too-large index into an early return. For example, index 5 in
    // a 3-item list changes nothing.
    val bucket = adapter.items.getOrNull(index) ?: return
    // The flag is written on the item held in the list, so a later full bind of that row shows the
    // same mark.
    bucket.check = checked
    adapter.notifyItemChanged(index, checked)
}
