/*
 * Hides the main fragment's notification tip group by setting it to GONE.
 */
package app.home.main

import android.view.View
import xxx.imrock.dw.app.home.MainFragment

internal class NotificationTipHideJob(private val fragment: MainFragment) {

    operator fun invoke() {
        MainFragment.requireBinding(fragment).noticeTipConGroup.visibility = View.GONE
    }

}
