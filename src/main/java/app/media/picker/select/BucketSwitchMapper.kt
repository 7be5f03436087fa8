/*
 * Maps a bucket index to a LiveData of ImageOption paging data. It empties loadedOptions and
 * points the repository's selection filter at the chosen bucket. It then reuses or creates that
 * bucket's Pager in pagedListsByKey and wraps the pager's flow in PagingFlow, which converts items
 * and refills loadedOptions as pages load.
 */
package app.media.picker.select

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.image.option.ImageOption
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/** 버킷이 바뀔 때 페이징 소스를 교체해 새 PagingData LiveData 를 만들어내는 변환기. */
class BucketSwitchMapper(private val viewModel: GifBucketViewModel) :
    Function<Int, LiveData<PagingData<ImageOption>>> {

    override fun apply(index: Int): LiveData<PagingData<ImageOption>> {
        // Emptied first because PagingFlow re-adds each item of the new bucket as its pages load.
        viewModel.loadedOptions.clear()

        // 현재 선택된 버킷을 구한다.
        val bucket = viewModel.buckets.value?.getOrNull(index)

        val mediaRepository = viewModel.localImageRepository
        // A null name means no bucket filter; it is used for the all-bucket key and when the index
        // has no bucket.
        val bucketNameToQuery = if (bucket?.hash == viewModel.allBucketKey || bucket == null) {
            null
        } else {
            bucket.name
        }
        val bucketColumn = mediaRepository.bucketColumn
        if (bucketColumn == null) {
            Logger.info("Have not override to set bucketColumn property yet!!")
        } else if (bucketNameToQuery != mediaRepository.selectionArg) {
            mediaRepository.selection = if (bucketNameToQuery.isNullOrBlank()) {
                null
            } else {
                "$bucketColumn=?"
            }
            mediaRepository.selectionArg = bucketNameToQuery
        }

        // 버킷별 Pager 를 캐시해 재사용한다.
        val bucketPager = viewModel.pagedListsByKey.getOrPut(bucket?.hash) {
            val conf = PagingConfig(
                pageSize = 120, prefetchDistance = 240
            )
            val pager = Pager(config = conf, pagingSourceFactory = PagingSourceFactory(viewModel))
            pager
        }
        return PagingFlow(bucketPager.flow.cachedIn(viewModel.viewModelScope), viewModel).flowOn(Dispatchers.Default)
            .asLiveData()
    }
}
