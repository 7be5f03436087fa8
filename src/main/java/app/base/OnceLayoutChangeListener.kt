/*
 * Resumes a suspended coroutine the first time the view's bottom edge moves past an earlier
 * nonzero bottom, and removes itself before resuming.
 */
package app.base

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class OnceLayoutChangeListener(
    private val continuation: CancellableContinuation<Unit>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when {
            // oldBottom is 0 on the first layout, so that pass never resumes the coroutine.
            oldBottom == 0 -> Unit
            bottom > oldBottom -> {
                view?.removeOnLayoutChangeListener(this@OnceLayoutChangeListener)
                continuation.resume(value = Unit)
            }
        }
    }
}
