package xxx.imrock.dw.app.notepad

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.diary.list.DiaryListAdapter
import app.net.api.ApiClient
import app.net.api.StandIn
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.imrock.dw.app.MainActivity
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class NotepadTest {

    private val server get() = StandIn.server
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    companion object {
        private val base = System.currentTimeMillis() / 1000 % 1_000_000 * 100
        private var next = 0
    }

    @Before
    fun startProcess() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // consent and guide seen, no session yet: start ends on the sign landing
        app.getSharedPreferences("welcome", Context.MODE_PRIVATE).edit()
            .putBoolean("userTermsAgreed", true).putInt("guideVersionCode", 1).commit()
    }

    // ------------------------------------------------------------------ helpers

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun data(envelope: JsonObject): JsonObject =
        envelope.also { assertEquals(it.toString(), 10000, it["code"].asInt) }["data"].asJsonObject

    /** A new user; with [notepad] its notepad is named and opened, with [matching] matching is on. */
    private fun user(notepad: String? = null, matching: Boolean = false): String {
        val mobile = "137%08d".format(base + next++)
        server.addUser("86", mobile, "secret")
        if (notepad != null) server.act(mobile, "/personjournal/open", "journal_name", notepad)
        if (matching) server.act(mobile, "/personjournal/matchswitch", "switch_state", "1")
        return mobile
    }

    private fun notepadOf(mobile: String): JsonObject =
        data(server.act(mobile, "/personjournal/view"))["detail_person_journal"].asJsonObject

    private fun write(mobile: String, day: LocalDate, text: String, public: Boolean = true) {
        data(server.act(mobile, "/diary/publish", "journal_code", notepadOf(mobile)["journal_code"].asString,
            "date", day.toString(), "content_html", "<p>$text</p>", "publish_state", if (public) "2" else "1"))
    }

    private fun match(a: String, b: String) {
        server.act(a, "/personjournal/matchswitch", "switch_state", "1")
        server.act(b, "/personjournal/matchswitch", "switch_state", "1")
        data(server.act(a, "/personjournal/request", "target_journal_code", notepadOf(b)["journal_code"].asString))
        data(server.act(b, "/personjournal/request", "target_journal_code", notepadOf(a)["journal_code"].asString))
    }

    private inner class Screen(val activity: MainActivity) {
        val navHost = activity.supportFragmentManager.findFragmentById(xxx.imrock.dw.app.R.id.fragmentContainer) as NavHostFragment
        val nav: NavController get() = navHost.navController
        val destination get() = nav.currentDestination?.id
        inline fun <reified F : Fragment> screen(): F? =
            navHost.childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.takeIf { it.view != null }
        val merged get() = screen<MergedDiariesFragment>()
        val mergedTexts get() = (merged!!.binding.diaryListRv.adapter as DiaryListAdapter?)?.data?.map { it.content }
    }

    /** Starts the app, then signs in as [mobile] the way sign-in stores a session. */
    private fun startAs(mobile: String): Screen {
        val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        waitFor("sign landing") { screen.destination == xxx.imrock.dw.app.R.id.signUseless }
        signInAs(mobile)
        return screen
    }

    private fun signInAs(mobile: String) {
        val login = server.signIn(mobile)
        val ssid = login["ssid"].asString
        val usid = login["user_id"].asString
        app.getSharedPreferences("dangerous", Context.MODE_PRIVATE).edit().putString("ssid", ssid)
            .putString("usid", usid).putString("acid", login["account_code"].asString).commit()
        ApiClient.headerFactor.accountToken = ssid
        ApiClient.headerFactor.signatureKey = usid
    }

    /** As the notepad tile on home opens the notepad. */
    private fun Screen.openNotepad(hasNamingInit: Boolean) {
        nav.navigate(R.id.not_nav_graph, bundleOf("hasNamingInit" to hasNamingInit))
    }

    private fun Screen.openMerged(diaries: Int): MergedDiariesFragment {
        openNotepad(true)
        waitFor("$diaries merged diaries") { merged != null && mergedTexts?.size == diaries }
        return merged!!
    }

    // ------------------------------------------------------------------ jobs

    @Test
    fun n1RouterGoesToNamingTheFirstTimeElseToMergedDiaries() {
        val screen = startAs(user())
        screen.openNotepad(false)
        waitFor("naming") { screen.destination == R.id.notNamingCreate }
        screen.nav.navigateUp()
        waitFor("back where it was") { screen.destination == xxx.imrock.dw.app.R.id.signUseless }

        signInAs(user(notepad = "我的本"))
        screen.openNotepad(true)
        waitFor("merged diaries") { screen.merged?.binding?.topNotepadNameTv?.text?.toString() == "我的本" }
        screen.nav.navigateUp()
        waitFor("back where it was") { screen.destination == xxx.imrock.dw.app.R.id.signUseless }
    }

    @Test
    fun n2NameAndOpenMyNotepad() {
        val me = user()
        val screen = startAs(me)
        screen.openNotepad(false)
        waitFor("naming") { screen.screen<NamingCreateFragment>() != null }
        val naming = screen.screen<NamingCreateFragment>()!!.binding
        assertFalse(naming.confirmButton.isEnabled)
        naming.editText.setText("   ")
        assertFalse(naming.confirmButton.isEnabled)
        naming.editText.setText("小记")
        assertTrue(naming.confirmButton.isEnabled)
        naming.confirmButton.performClick()
        waitFor("merged diaries") { screen.merged?.binding?.topNotepadNameTv?.text?.toString() == "小记" }
        assertEquals(1, notepadOf(me)["is_open"].asInt)
        assertEquals("小记", notepadOf(me)["journal_name"].asString)
        screen.nav.navigateUp()
        waitFor("naming left the back stack") { screen.destination == xxx.imrock.dw.app.R.id.signUseless }
    }
}
