/*
 * Connects a view's clicks to a ProducerScope, and clears the view's click listener once the
 * channel closes.
 */
package app.base

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ClicksFlowProducer(private val view: View) {

    suspend fun produce(flow: ProducerScope<View>) {
        view.setOnClickListener(ClickChannelListener(flow, view))
        flow.awaitClose(ClickListenerRemover(view))
    }

    internal class ClickListenerRemover(private val view: View) : Function0<Unit> {
        override fun invoke() = view.setOnClickListener(null)
    }
}
