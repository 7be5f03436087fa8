/*
 * Wraps a flow of bucket lists as a cold flow. Each collect call collects the source again through
 * a new wrapping collector, which passes every list through the view model's filterBuckets before
 * emitting it downstream.
 */
package app.media.picker.select

import app.image.option.OptionBucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes every bucket list of the source flow through the view model's filter.
class BucketFlow(
    private val fromFlow: Flow<List<OptionBucket>>,
    private val viewModel: OptionSelectViewModel<*,*>
) : Flow<List<OptionBucket>> {

    class BucketFlowCollector(
        private val toFlow: FlowCollector<List<OptionBucket>>,
        private val viewModel: OptionSelectViewModel<*,*>
    ) : FlowCollector<List<OptionBucket>> {

        /**
         * The filter runs in the emitting coroutine on whatever dispatcher upstream uses. An
         * exception it throws ends the collection.
         */
        override suspend fun emit(value: List<OptionBucket>) {
            val bucketList = viewModel.filterBuckets(value)

            toFlow.emit(bucketList)
        }
    }

    override suspend fun collect(collector: FlowCollector<List<OptionBucket>>) {
        fromFlow.collect(BucketFlowCollector(collector, viewModel))
    }
}
