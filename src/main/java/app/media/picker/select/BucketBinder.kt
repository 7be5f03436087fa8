/*
 * Adapts bindBucket to the three-argument binder signature and ignores the position.
 */
package app.media.picker.select

import app.image.option.OptionBucket
import app.related.diff.ItemHolder

typealias BucketItemBinder = (ItemHolder<*>, OptionBucket, Int) -> Unit

val BucketBinder: BucketItemBinder = { holder, item, _ ->
    bindBucket(holder, item)

    Unit
}
