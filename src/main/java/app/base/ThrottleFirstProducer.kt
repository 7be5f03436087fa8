/*
 * Passes an upstream value on only when more than windowDuration milliseconds have passed since
 * the last value that got through, and drops the values in between.
 */
package app.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ThrottleFirstProducer<T>(private val windowDuration: Long, private val upstream: Flow<T>) {
    suspend fun sampleInitial(flow: FlowCollector<T>) {
        require(windowDuration > 0L) { "windowDuration should be positive" }
        // Starts at 0, so the first value passes for any realistic window.
        val lastEmissionTime = Ref.LongRef()
        upstream.collect(ThrottleCollector(lastEmissionTime, windowDuration, flow))
    }

    private class ThrottleCollector<T>(
        private val lastEmissionTime: Ref.LongRef,
        private val windowDuration: Long,
        private val flow: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val currentTime = System.currentTimeMillis()
            val delta = currentTime - lastEmissionTime.element

            when {
                // The test is strictly greater: with a window of 500 and a pass at 1000, a value
                // at 1500 is dropped, while one at 1501 passes and resets the mark.
                delta > windowDuration -> {
                    lastEmissionTime.element = currentTime
                    flow.emit(value)
                }
            }
        }
    }
}
