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
        // Options from the previous bucket are dropped, and the list refills as the new bucket's
        // pages are mapped.
        viewModel.loadedOptions.clear()

        // 현재 선택된 버킷을 구한다.
        val optionBucketKey = viewModel.buckets.value?.getOrNull(index)

        val mediaRepository = viewModel.localImageRepository
        // The all-images bucket, or an out-of-range index, queries without a bucket filter.
        val bucketIdToQuery = if (optionBucketKey?.hash == viewModel.allBucketKey || optionBucketKey == null) {
            null
        } else {
            optionBucketKey.name
        }
        val bucketName = mediaRepository.bucketColumn
        if (bucketName == null) {
            Logger.info("Have not override to set bucketColumn property yet!!")
        } else if (bucketIdToQuery != mediaRepository.selectionArg) {
            mediaRepository.selection = if (bucketIdToQuery.isNullOrBlank()) {
                null
            } else {
                "$bucketName=?"
            }
            mediaRepository.selectionArg = bucketIdToQuery
        }

        // 버킷별 Pager 를 캐시해 재사용한다.
        val partialData = viewModel.pagedListsByKey.getOrPut(optionBucketKey?.hash) {
            // The second page is prefetched: 240 items ahead is two pages of 120.
            val conf = PagingConfig(
                pageSize = 120, prefetchDistance = 240
            )
            val pager = Pager(config = conf, pagingSourceFactory = PagingSourceFactory(viewModel))
            pager
        }
        // cachedIn keeps loaded pages for the viewModelScope lifetime, and item mapping runs on
        // Dispatchers.Default.
        return PagingFlow(partialData.flow.cachedIn(viewModel.viewModelScope), viewModel).flowOn(Dispatchers.Default)
            .asLiveData()
    }
}
