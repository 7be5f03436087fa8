package app.net.api

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.startup.InitializationProvider
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.home.main.MainViewModel as HomeViewModel
import app.journal.search.network.JournalApiProvider
import app.sign.login.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.R
import xxx.imrock.dw.network.NetworkInitializer

@RunWith(RobolectricTestRunner::class)
class G7SessionTest {

    @Test
    fun sessionIsSavedAtSignInRestoredAtStartSentWithEveryRequestAndCleared() = runBlocking {
        val server = StandIn.server
        val context: Context = ApplicationProvider.getApplicationContext()
        server.addUser("86", "13900000007", "secret")
        NetworkInitializer().create(context)
        val signIn = MainViewModel(SavedStateHandle(mapOf("mobileNumber" to "13900000007", "lPassword" to "secret")))
        assertTrue(signIn.passwordLogin(context))
        val api = JournalApiProvider.getJournalApi()
        val created = api.createJournal("我们的日记", 1, "我")
        assertTrue(created.getMessage(), created.isSuccess())
        val code = created.getData()!!.asJsonObject["detail_journal"].asJsonObject["journal_code"].asString

        // the next start: the headers forget the session, NetworkInitializer reads it back from prefs
        ApiClient.headerFactor.accountToken = ""
        ApiClient.headerFactor.signatureKey = ""
        NetworkInitializer().create(context)
        assertTrue(api.viewJournal(code).isSuccess())
        val common = server.act("13900000007", "/journal/commonlist")["data"].asJsonObject["common_list"]
        assertEquals(code, common.asJsonArray[0].asJsonObject["journal_code"].asString)

        ApiClient.headerFactor.signatureKey = "not-the-key"
        assertEquals("签名错误，请求被拒绝", api.viewJournal(code).getMessage())
        ApiClient.clearSession(context)
        assertEquals("请先登录", api.viewJournal(code).getMessage())
    }

    @Test
    fun aSessionEndedOnTheServerIsClearedAtTheNextRequestAndTheAppLandsOnSignIn() {
        val context: Context = ApplicationProvider.getApplicationContext()
        StandIn.server.addUser("86", "13900000162", "secret")
        context.getSharedPreferences("welcome", Context.MODE_PRIVATE).edit()
            .putBoolean("userTermsAgreed", true).putInt("guideVersionCode", 1).commit()
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        StandIn.signIn(context, "13900000162")
        val session = context.getSharedPreferences("dangerous", Context.MODE_PRIVATE)
        StandIn.server.endSession(session.getString("ssid", null))

        // the app goes home, whose journal list is the next request
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val restart = until { shadowOf(context as Application).nextStartedActivity }
        assertNull(session.getString("ssid", null))
        val homeScreen = home.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.primaryNavigationFragment!!
        assertNull(ViewModelProvider(homeScreen)[HomeViewModel::class.java].journals.value)
        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        until { again.findNavController(R.id.fragmentContainer).currentDestination?.takeIf { it.id == R.id.signUseless } }
    }

    private fun <T> until(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
