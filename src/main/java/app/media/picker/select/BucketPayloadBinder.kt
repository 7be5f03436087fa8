/*
 * Updates a bucket item from diff payloads. With none it binds the whole bucket.
 */
package app.media.picker.select

import app.image.option.OptionBucket
import app.related.diff.ItemHolder

typealias BucketItemPayloadBinder = (ItemHolder<*>, OptionBucket, Int, List<Any?>) ->Unit
val BucketPayloadBinder: BucketItemPayloadBinder = { holder, item, _, list ->
    when {
        // Only a Boolean first payload is acted on, through bindSelected. Any other payload leaves
        // the holder untouched.
        list.isNotEmpty() -> {
            val value = list.first()

            if (value is Boolean) {
                bindSelected(holder, value)
            }
        }
        else -> {
            bindBucket(holder, item)
        }
    }

    Unit
}
