/*
 * When invoked from a coroutine, saves the fragment's current guide version code to its
 * preferences and then navigates onward.
 */
package app.listeners

import android.widget.Button
import androidx.core.content.edit
import app.log.Logger
import xxx.imrock.dw.app.WelcomeFragment

/**
 * Saves the current guide version and navigates forward.
 */
class GuideIntroCoroutine(private val fragment: WelcomeFragment) {
    suspend operator fun invoke(button: Button) {
        with(fragment) {
            // A failure while writing preferences is only logged, so navigation still runs.
            try {
                // When preferences is null, nothing is saved.
                preferences?.edit {
                    putInt("guideVersionCode", guideVersionCode)
                }
            } catch (t: Throwable) {
                Logger.logThrowable(t)
            }

            navigateOnLaunch()
        }
    }
}
