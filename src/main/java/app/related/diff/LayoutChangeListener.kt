/*
 * Clears the owning decoration's currentTitle whenever the watched view's width changes; a change
 * in height or position alone keeps it.
 */
package app.related.diff

import android.view.View

internal class LayoutChangeListener(private val owner: StickyHeaderDecoration) : View.OnLayoutChangeListener {
    /**
     * The cached header was measured to the list's width, so a new width makes it build again.
     */
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Edges 0..1080 moving to 100..1180 keep width 1080, so nothing is cleared.
        if (right - left != oldRight - oldLeft) {
            owner.currentTitle = null
        }
    }
}
