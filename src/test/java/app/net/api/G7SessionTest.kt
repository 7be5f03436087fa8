/*
 * Signs a user in against StandIn.server, ends that session on the server side, and then starts
 * the app. The test checks the client's reaction to the refused request: the stored ssid is
 * removed, the home view model's journals stay null, and a restarted MainActivity reaches the
 * signUseless destination.
 */
package app.net.api

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.home.main.MainViewModel as HomeViewModel
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.R

/** G7's branch that its job test (SignJobsTest) does not take: a session the server ended. */
@RunWith(RobolectricTestRunner::class)
class G7SessionTest {

    @Test
    fun aSessionEndedOnTheServerIsClearedAtTheNextRequestAndTheAppLandsOnSignIn() {
        val context: Context = ApplicationProvider.getApplicationContext()
        StandIn.server.addUser("86", "13900000162", "secret")
        StandIn.signIn(context, "13900000162")
        val session = context.getSharedPreferences("dangerous", Context.MODE_PRIVATE)
        // Only the server forgets the ssid; the preferences still hold it until the next request
        // is refused.
        StandIn.server.endSession(session.getString("ssid", null))

        // the app goes home, whose journal list is the next request
        val home = start()
        // restart is the Intent of the next activity the app started, as read from Robolectric's
        // shadow of the application.
        val restart = until { shadowOf(context as Application).nextStartedActivity }
        assertNull(session.getString("ssid", null))
        assertNull(ViewModelProvider(home.current<Fragment>())[HomeViewModel::class.java].journals.value)
        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        // The relaunched activity, built from that same Intent, must reach signUseless for the
        // test to end.
        until { again.nav.currentDestination?.takeIf { it.id == R.id.signUseless } }
    }
}
