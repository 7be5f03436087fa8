/*
 * A suspend click handler that builds an OpenNotificationSettingsJob on the fragment and invokes
 * it at once; nothing is kept between taps.
 */
package xxx.imrock.dw.app.journal

import android.view.View
import app.home.main.OpenNotificationSettingsJob

/**
 * The notification tip's text on the older journal home: opens the app's notification settings,
 * as the home's tip does.
 */
class NoticeEnableListener(private val fragment: MainFragment) : suspend (View) -> Unit {

    override suspend fun invoke(view: View) {
        OpenNotificationSettingsJob(fragment)()
    }
}
