/*
 * Starts the app much as a device does and prints every non-blank shown text from the activity
 * window and any shown dialogs, so the first screen can be read in the test output. It asserts
 * nothing.
 */
package xxx.imrock.dw.app

import androidx.startup.InitializationProvider
import app.net.api.StandIn
import app.net.api.idle
import app.net.api.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The start, as README shows it (`mvn -B -ntp test -Dtest=StartExample`): the host's part only
 * (the stand-in server, the providers Android creates at process start), then MainActivity through
 * the manifest and the real application; prints the texts of the screen it shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        // Touching server starts it and sets ApiClient.serverUrl before the provider's
        // initializers build the API clients.
        StandIn.server
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Dialogs have their own windows, so their decor views are walked separately from the
        // activity's.
        val windows = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().map { it.window!!.decorView }
        windows.flatMap { texts(it) }.filter { it.isNotBlank() }.forEach(::println)
    }
}
