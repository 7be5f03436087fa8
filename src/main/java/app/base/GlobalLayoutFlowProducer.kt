/*
 * Sends into a ProducerScope from a global layout listener on the view's tree observer, and
 * removes that same listener when the channel closes.
 */
package app.base

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class GlobalLayoutFlowProducer(private val view: View) {

    suspend fun produce(flow: ProducerScope<Unit>) {
        // Kept in a local so the remover gets the exact instance that was added.
        val listener = LayoutReadyListener(flow)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        flow.awaitClose(GlobalLayoutRemover(view, listener))
    }

    private class GlobalLayoutRemover(private val view: View, private val listener: ViewTreeObserver.OnGlobalLayoutListener) : Function0<Unit> {
        override fun invoke() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
