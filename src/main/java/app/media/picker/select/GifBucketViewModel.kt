/*
 * Supplies a picker's bucket list and paged local images, deciding whether GIFs are listed and
 * whether each image may be selected. Before the base class is built, the saved "gifOption" flag
 * is applied to the bucket repository as a mime-type filter, and the same flag is then mirrored
 * onto a new LocalImageRepository. filterBuckets prepends a synthetic "all" bucket and records its
 * key, bucketPagingData maps the current bucket index to paging data, and toPickerItem turns each
 * LocalImage into a cached ImageOption carrying its selectability and reason.
 */
package app.media.picker.select

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.paging.Pager
import app.media.R
import app.media.model.LocalImage
import app.image.option.ImageOption
import app.image.option.OptionBucket
import app.media.picker.repos.BucketRepository
import app.media.picker.repos.LocalImageRepository

class GifBucketViewModel(
        application: Application,
        savedStateHandle: SavedStateHandle,
        bucketRepository: BucketRepository
) : OptionSelectViewModel<LocalImage, ImageOption>(
        application,
        savedStateHandle,
        // The gif filter is applied before the base class receives the repository.
        bucketRepository.apply {
            /**
             * A missing flag counts as false, so GIFs are hidden unless the arguments enable them.
             */
            savedStateHandle.get<Boolean>("gifOption").let {
                it ?: false
            }.let { optionGif ->

                if (optionGif != bucketRepository.showGifs) {

                    if (optionGif) {
                        bucketRepository.filterSelection = null
                        bucketRepository.filterSelectionArg = null
                    } else {
                        // Hiding GIFs excludes rows whose mime_type equals image/gif through a
                        // selection with one argument.
                        bucketRepository.filterSelection = "mime_type!=?"
                        bucketRepository.filterSelectionArg = "image/gif"
                    }

                    bucketRepository.showGifs = optionGif
                }
            }
        }
) {

    // Read after the constructor argument was adjusted, so it always equals the saved flag, or
    // false when it is absent.
    val gifOption: Boolean = bucketRepository.showGifs

    val gifEnabled: Boolean by lazy {
        // A missing flag counts as false, which makes every GIF item unselectable.
        savedStateHandle.get<Boolean>("gifEnable").let {
            it ?: false
        }
    }

    val allBucketName: String by lazy {
        application.getString(R.string.med_bucket_name_all_image)
    }

    val gifOptionLabel: String by lazy {
        application.getString(R.string.med_option_label_gif)
    }

    val imageSizeTooLargeMessage: String by lazy {
        application.getString(R.string.med_image_size_too_large)
    }

    val imageSideTooLongMessage: String by lazy {
        application.getString(R.string.med_image_side_too_long)
    }

    val gifNotSupportedMessage: String by lazy {
        application.getString(R.string.med_gif_not_support_yet)
    }

    val gifSizeTooLargeMessage: String by lazy {
        application.getString(R.string.med_gif_size_too_large)
    }

    val gifSideTooLongMessage: String by lazy {
        application.getString(R.string.med_gif_side_too_long)
    }

    // Repeats the bucket repository's filter logic on a fresh repository, taking the filtered
    // column name from its projection.
    val localImageRepository: LocalImageRepository = LocalImageRepository.contentUri.let { contentUri ->

        LocalImageRepository(application.contentResolver).apply {
            if (gifOption != showGifs) {

                if (gifOption) {
                    filterSelection = null
                    filterSelectionArg = null
                } else {
                    filterSelection = LocalImageRepository.projection[7] + "!=?"
                    filterSelectionArg = "image/gif"
                }

                showGifs = gifOption
            }
        }
    }

    // Stays null until filterBuckets first runs.
    var allBucketKey: String? = null

    val bucketPagingData by lazy {
        // Each change of the current bucket index is mapped through a new BucketSwitchMapper to
        // that bucket's paging data.
        curBucketIndex.switchMap { bucketIndex ->
            BucketSwitchMapper(this).apply(bucketIndex)
        }
    }

    val pagedListsByKey = mutableMapOf<String?, Pager<Int, LocalImage>>()

    // Keyed by LocalImage, so each item's ImageOption is built once and reused for the life of
    // this view model; equal items share one entry.
    val pickerItemCache: MutableMap<LocalImage, ImageOption> = mutableMapOf()

    override fun filterBuckets(origin: List<OptionBucket>): List<OptionBucket> {
        val allBucketName = allBucketName
        // The total is the sum of all bucket counts, for example 3 and 5 give 8; an empty list
        // gives 0 and an empty Uri as cover.
        val allBucketCount = origin.sumBy(OptionBucket::count)
        val allCover = origin.firstOrNull()?.cover ?: Uri.EMPTY
        val allBucketId = "all"
        val allBucket = OptionBucket(
                allBucketName,
                allBucketCount,
                allCover,
                true,
                allBucketId
        )
        // Every reload sets the key of the new "all" bucket.
        allBucketKey = allBucket.hash
        // Copies the list so the caller's list is not changed, placing the "all" bucket at index
        // 0.
        return ArrayList(origin).apply {
            add(0, allBucket)
        }.toList()
    }

    // Later calls for an equal item return the cached option without rechecking the limits.
    override fun toPickerItem(item: LocalImage) = pickerItemCache.getOrPut(item) {

        val label = if (item.isGif) {
            gifOptionLabel
        } else {
            null
        }

        val invalidMessage: String?
        val valid: Boolean

        // GIF checks run in order: disabled, maxSide over 1280, then size over 8 MiB; the first
        // failure picks the message, so maxSide 1000 with size 9 MiB fails on size.
        if (item.isGif) {
            if (!gifEnabled) {
                invalidMessage = gifNotSupportedMessage
                valid = false
            } else if (item.maxSide > 1280) {
                invalidMessage = gifSideTooLongMessage
                valid = false
            } else if (item.size > 8 * 1024 * 1024) {
                invalidMessage = gifSizeTooLargeMessage
                valid = false
            } else {
                invalidMessage = null
                valid = true
            }
        } else {

            // Other images allow maxSide up to 30000 and size up to 20 MiB; a 25 MiB image with
            // maxSide 4000 fails on size.
            if (item.maxSide > 30000) {
                invalidMessage = imageSideTooLongMessage
                valid = false
            } else if (item.size > 20 * 1024 * 1024) {
                invalidMessage = imageSizeTooLargeMessage
                valid = false
            } else {
                invalidMessage = null
                valid = true
            }
        }

        // Only GIFs get a label, and canNotReason is null whenever the item is selectable.
        ImageOption(
                item,
                label,
                isSelectable = valid,
                canNotReason = invalidMessage
        )
    }

}
