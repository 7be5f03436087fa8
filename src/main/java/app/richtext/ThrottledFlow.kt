/*
 * Passes an upstream string on only when more than intervalMillis have passed since the last
 * emission, and drops the rest.
 */
package app.richtext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlin.jvm.internal.Ref

/**
 * lastEmitTime is a mutable holder, so flows given the same Ref share one throttle window.
 */
class ThrottledFlow(private val upstream: Flow<String>,
                    private val lastEmitTime: Ref.LongRef,
                    private val intervalMillis: Long) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { value ->
            val now = System.currentTimeMillis()
            // Example: interval 300, last emit at 1000; values at 1250 and 1300 are dropped, and
            // one at 1301 is emitted.
            if (now - lastEmitTime.element > intervalMillis) {
                lastEmitTime.element = now
                collector.emit(value)
            }
        }
    }
}
