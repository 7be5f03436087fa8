/*
 * A suspend click handler that hides the whole tip group at once, and keeps no state between taps.
 */
package xxx.imrock.dw.app.journal

import android.view.View

/**
 * The notification tip's close button on the older journal home: hides the tip.
 */
class NoticeCloseListener(private val fragment: MainFragment) : suspend (View) -> Unit {

    override suspend fun invoke(view: View) {
        fragment.binding.jmNoticeTipVGroup.visibility = View.GONE
    }
}
