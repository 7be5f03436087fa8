package app.net.api

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.journal.search.network.JournalApiProvider
import app.sign.login.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
