/*
 * Adds two suspend-friendly View helpers: one forwards clicks to onClick with the receiver typed
 * as V, the other waits for the first item of globalLayouts.
 */
package xxx.imrock.dw.app.ktx

import android.view.View
import app.base.globalLayouts
import app.base.onClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Runs [block] in [scope] for each click, with the clicked view as its own type.
 */
fun <V : View> V.launchWith(scope: CoroutineScope, block: suspend (V) -> Unit) =
    onClick(scope) { block(this) }

/**
 * Suspends until the view's next layout pass, e.g. the resize after the soft keyboard closed.
 */
suspend fun View.awaitEditorReady() {
    globalLayouts().first()
}
