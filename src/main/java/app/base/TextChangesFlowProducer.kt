/*
 * Turns a TextView's text into a channel stream. The current text is sent first, then each change
 * reported by a TextWatcher. The watcher is removed when the channel closes.
 */
package app.base

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.isActive

internal class TextChangesFlowProducer(private val view: TextView) {

    suspend fun produce(flow: ProducerScope<CharSequence>) {

        // Sent before the watcher is attached, so collectors start with the existing text even if
        // it never changes.
        flow.trySend(element = view.text)
        val listener = ChannelTextWatcher(flow)
        view.addTextChangedListener(listener)
        flow.awaitClose(TextWatcherRemover(view, listener))
    }

    class ChannelTextWatcher(private val channel: ProducerScope<CharSequence>) : TextWatcher {

        override fun afterTextChanged(editable: Editable) = Unit
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            when {
                // trySend does not suspend inside the UI callback; if the channel cannot take the
                // value, that value is dropped.
                channel.isActive -> channel.trySend(charSequence)
            }
        }
    }

    private class TextWatcherRemover(private val view: TextView, private val watcher: TextChangesFlowProducer.ChannelTextWatcher) : Function0<Unit> {

        override fun invoke() {
            view.removeTextChangedListener(watcher)
        }
    }
}
