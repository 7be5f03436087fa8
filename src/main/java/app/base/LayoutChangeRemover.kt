/*
 * Detaches the one-shot layout listener from the view; the throwable is ignored, so this fits as a
 * cancellation handler.
 */
package app.base

import android.view.View

internal class LayoutChangeRemover(
    private val view: View,
    private val listener: OnceLayoutChangeListener
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}
