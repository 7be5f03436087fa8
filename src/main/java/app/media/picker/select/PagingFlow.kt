package app.media.picker.select

import androidx.paging.PagingData
import androidx.paging.map
import app.image.option.ImageOption
import app.media.model.LocalImage
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** LocalImage 페이징 데이터를 ImageOption 페이징으로 감싸 Flow 로 제공한다. */
class PagingFlow(
    private val source: Flow<PagingData<LocalImage>>,
    private val viewModel: GifBucketViewModel
) : Flow<PagingData<ImageOption>> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<PagingData<ImageOption>>) {
        // Every upstream PagingData is re-emitted with its items converted to ImageOption.
        source.collect(PagingFlowCollector(collector, viewModel))
    }

    @InternalCoroutinesApi
    private class PagingFlowCollector(
        private val collector: FlowCollector<PagingData<ImageOption>>,
        private val viewModel: GifBucketViewModel
    ) : FlowCollector<PagingData<LocalImage>> {

        override suspend fun emit(it: PagingData<LocalImage>) {
            // Items are converted as pages arrive, and each conversion also registers the option
            // in loadedOptions.
            collector.emit(it.map { localImage ->
                BucketOptionMapper(viewModel).map(localImage)
            })
        }
    }
}
