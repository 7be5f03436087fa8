/*
 * Suspends until the view's next global layout or until 300 ms pass; a timeout returns normally
 * instead of throwing.
 */
package app.base

import android.widget.ScrollView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits for the next layout of [scrollView] (e.g. after the keyboard closes), at most 300 ms.
 */
suspend fun awaitScroll(scrollView: ScrollView) {
    withTimeoutOrNull(300L) { scrollView.globalLayouts().first() }
}
