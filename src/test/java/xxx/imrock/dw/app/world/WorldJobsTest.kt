/*
 * Drives the world, message and share screens of a signed-in user through MainActivity, and checks
 * two rules directly, on a view model and on a JSON conversion. Before each test, three users are
 * created with numbers built from a per-instance stamp, and server data is built by acting as them
 * through server.act, with each reply checked by ok. signedIn must run before any view lookup,
 * because it sets the activity that current() reads. opens checks navigation: it taps, reads the
 * arguments of the opened entry and pops back.
 */
package xxx.imrock.dw.app.world

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import app.diary.list.DiaryListAdapter
import app.model.link.DateUtils
import app.model.link.convertAll
import app.net.api.ApiClient
import app.world.diaries.DiariesViewModel
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import xxx.imrock.dw.app.news.MessagesWrapper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.base.DiaryNavigator
import app.net.api.StandIn
import app.net.api.current
import app.net.api.findText
import app.net.api.idle
import app.net.api.nav
import app.net.api.navHost
import app.net.api.start
import app.net.api.until
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.R
import xxx.imrock.dw.app.news.MessageFragment
import xxx.imrock.dw.app.share.JournalFragment
import java.io.File
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class WorldJobsTest {

    private val server = StandIn.server
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * nanoTime modulo 10,000,000, padded to seven digits, gives 11-digit numbers; e.g. stamp
     * 0042137 makes me 13800042137. Each new test instance gets a new stamp, keeping earlier users
     * on the server out of the way.
     */
    private val stamp = (System.nanoTime() % 10_000_000).toString().padStart(7, '0')
    private val me = "1380$stamp"
    private val other = "1381$stamp"
    private val third = "1382$stamp"
    /**
     * This is set by signedIn; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @Before
    fun addUsers() {
        for (mobile in listOf(me, other, third)) server.addUser("86", mobile, "secret")
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    fun worldDiariesOfOthersAreListedPagedOpenedAndWrittenFrom() {
        val expected = publicDiariesOfTwoOthers()
        server.act(me, "/personjournal/open", "journal_name", "我的手记") // where a diary from the world goes
        val nav = signedIn()
        nav.navigate(R.id.wor_nav_graph)
        idle()
        fun world() = current<DiariesFragment>().binding
        fun list() = world().wmDiaryListRv
        // Before an adapter is set this reads as empty, so the waits below can poll it.
        fun data() = (list().adapter as? DiaryListAdapter)?.data.orEmpty()
        // Other diaries on the server are filtered out, so only this test's order is compared.
        fun shown() = data().map { it.id }.filter { it in expected }
        // The first page holds ten diaries, fewer than the twelve expected, so the loop below must
        // page.
        until { data().size == 10 }
        assertEquals(expected.take(shown().size), shown())
        while (shown() != expected) {
            val before = data().size
            // autoLoadMore is retried until it reports that a load started; the next wait needs
            // the list to grow.
            until { world().wmRefreshLoadMoreSrl.autoLoadMore() }
            until { data().size > before }
            assertEquals(expected.take(shown().size), shown())
        }

        // open the first of them, then write from the black button at the list's head; both are
        // other areas' destinations, reached by their deep links
        val first = data().indexOfFirst { it.id == expected[0] } + 1
        list().scrollToPosition(first)
        idle()
        opens(nav, "diaryId" to expected[0]) {
            list().findViewHolderForAdapterPosition(first)!!.itemView.performClick()
        }
        list().scrollToPosition(0)
        idle()
        val write = list().findViewHolderForAdapterPosition(0)!!.itemView as BlackWriteButton
        val today = DateUtils.todayDot()
        opens(nav, "dateStr" to today) { write.realButton!!.performClick() }

        // the editor asks for a refresh when it is done: today's new diary comes first
        val newer = publish(other, createJournal(other, "新本$stamp"), today(), "新的", "2")
        // The list must be idle before the result is set, so the refresh it asks for can start.
        until { world().wmRefreshLoadMoreSrl.state == RefreshState.None }
        // This sets the same "refresh" result the editor sends when done, on the nav host's child
        // fragment manager.
        activity.navHost.childFragmentManager.setFragmentResult("refresh", bundleOf("refresh" to true))
        until { data().firstOrNull()?.id == newer }
    }

    @Test
    fun noticesOfOthersActionsAreListedPagedAndOpenTheirLink() {
        val diary = publish(me, createJournal(me, "我的本"), today(), "我的日记", "2")
        // Twenty notes go in, two milliseconds apart so each has its own time, then one like from
        // third, the newest of all.
        repeat(20) { ok(server.act(other, "/diary/memo", "diary_code", diary, "content", "留言$it")); Thread.sleep(2) }
        ok(server.act(third, "/diary/attitude", "diary_code", diary, "attitude_type", "1"))

        val nav = signedIn()
        nav.navigate(R.id.appMessage)
        idle()
        val message = current<MessageFragment>().binding
        // The first page holds 20 notices: the like, then notes 19 down to 1. Note 0 is the 21st
        // and comes with the next page.
        until { (message.msgNoticeRecyclerV.adapter as? MessageFragment.MessageAdapter)?.data?.size == 20 }
        val notices = message.msgNoticeRecyclerV.adapter as MessageFragment.MessageAdapter
        assertTrue(rows(message.msgNoticeRecyclerV)[0].contains("对你的日记表示「喜欢」"))
        assertEquals("留言19", notices.data[1].content.substringAfter("评论了你的日记："))
        assertEquals("写于《我的本》", text(message.msgNoticeRecyclerV.getChildAt(0), R.id.from_book_name_tv))

        until { message.msgRefreshLoadMoreSrl.autoLoadMore() }
        until { notices.data.size == 21 }
        assertEquals("留言0", notices.data[20].content.substringAfter("评论了你的日记："))

        // scrolled down and back, the rows keep one tap collector each, not one per bind
        fun collectorsAfterScrolling(): Int {
            for (position in listOf(20, 0)) message.msgNoticeRecyclerV.scrollToPosition(position).also { idle(100) }
            until { message.msgRefreshLoadMoreSrl.state == RefreshState.None }
            // Each tap collector is a child of the fragment's Job, so counting the children counts
            // the collectors.
            return (current<MessageFragment>() as CoroutineScope).coroutineContext[Job]!!.children.count()
        }
        val first = collectorsAfterScrolling()
        assertTrue(collectorsAfterScrolling() <= first)

        opens(nav, "diaryId" to diary) {
            message.msgNoticeRecyclerV.getChildAt(0).performClick()
            // The wait sits inside tap, so opens reads the arguments only after the notice's link
            // has opened.
            until<Boolean> { nav.currentDestination!!.id != R.id.appMessage }
        }
    }

    @Test
    fun aUserWithoutNoticesSeesTheEmptyFoot() {
        val nav = signedIn()
        nav.navigate(R.id.appMessage)
        idle()
        val message = current<MessageFragment>().binding
        until { message.msgNoticeRecyclerV.findText("还没有消息") != null }
    }

    @Test
    fun aJournalCardIsSharedToAnInstalledAndAMissingPlatform() {
        // the device's part: WeChat is installed, QQ is not
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val nav = signedIn()
        DiaryNavigator.openShare(nav, "甲本", "JC$stamp")
        idle()
        val share = current<JournalFragment>().binding
        assertEquals("邀请你加入日记本\n《甲本》\n\n邀请码：JC$stamp", share.shaJournalCardTv.text.toString())

        share.sha2WcSessionBtn.performClick()
        until { ShadowToast.getTextOfLatestToast() == "已分享成功 :)" }
        // A successful share leaves the card as journal_<code>.png in the app's external Pictures
        // folder.
        val card = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "journal_JC$stamp.png")
        assertTrue(card.isFile && card.length() > 0)

        share.sha2QqSessionBtn.performClick()
        until { ShadowToast.getTextOfLatestToast() == "分享失败了 :(" }
        share.shaCancelCrossBtn.performClick()
        until { nav.currentDestination!!.id != R.id.shareJournal }
    }

    @Test
    fun aCardThatCannotBeWrittenReachesTheCoroutineHandler() {
        val nav = signedIn()
        // the device's part: a file stands where the pictures folder goes, so the card cannot be written
        File(context.getExternalFilesDir(null), Environment.DIRECTORY_PICTURES).writeText("")
        DiaryNavigator.openShare(nav, "甲本", "JE$stamp")
        idle()
        current<JournalFragment>().binding.sha2WcSessionBtn.performClick()
        // The FileNotFoundException must reach the handler and be logged under this tag instead of
        // ending the test.
        until { ShadowLog.getLogsForTag("MobclickAgent").any { it.throwable is FileNotFoundException } }
    }

    // ------------------------------------------------------------------ the rules they rest on

    @Test
    fun aWorldRefreshThatFailsKeepsTheDiariesShown() = runBlocking {
        publish(other, createJournal(other, "本$stamp"), today(), "今天", "2")
        signedIn()
        val vm = DiariesViewModel(SavedStateHandle())
        // observeForever keeps the LiveData active, so its value updates with no lifecycle owner.
        vm.diaries.observeForever { }
        fun shown() = vm.diaries.value.orEmpty().map { it.id }
        assertTrue(vm.initOrRefresh()); idle()
        val all = shown()

        // With no session the next refresh is refused and returns false, and the diaries already
        // shown must stay.
        ApiClient.clearSession(context)
        assertFalse(vm.initOrRefresh()); idle()
        assertEquals(all, shown())
    }

    @Test
    fun noticeLinksAreTheAppsDeepLinksBuiltFromPageAndParameters() {
        val json = """{"page":1,"receive_list":[{"receive_code":"nt1","notice_type":1,"content":"想与你的手记本匹配",
            "jump_page":"notepad/request","jump_string":"?requestId=rq1"},{"receive_code":"nt2"}]}"""
        // The second item carries only receive_code, so its other fields fall back to empty
        // strings and type 0.
        val items = Gson().fromJson(json, MessagesWrapper::class.java).apiMessages!!.convertAll()
        assertEquals("mybj://app.notepad/request?requestId=rq1", items[0].uriStr)
        assertEquals(listOf("", 0, "", ""), items[1].run { listOf(content, typeId, bookName, paramStr) })
    }

    // ------------------------------------------------------------------ helpers

    /** Public diaries of two other users over the last six days, newest first: their codes. */
    private fun publicDiariesOfTwoOthers(): List<String> {
        val journals = listOf(other, third).associateWith { createJournal(it, "本$stamp") }
        val codes = (5 downTo 0).flatMap { back ->
            val day = java.time.LocalDate.now().minusDays(back.toLong()).toString()
            listOf(other, third).map { publish(it, journals.getValue(it), day, "$it $day", "2") }
        }
        // codes are oldest first, with other before third each day: [o5,t5,…,o0,t0].
        // chunked(2).reversed() puts the newest day first, and reversing each pair puts third's
        // later post first: [t0,o0,t1,o1,…,t5,o5].
        return codes.chunked(2).reversed().flatMap { it.reversed() }
    }

    /** Runs [tap] and sees the destination it links to opened with [argument]. */
    private fun opens(nav: NavController, argument: Pair<String, String>, tap: () -> Unit) {
        tap()
        idle()
        // The argument is read from the entry tap opened; popping returns to the previous screen
        // for the next step.
        assertEquals(argument.second, nav.currentBackStackEntry!!.arguments!!.getString(argument.first))
        nav.popBackStack()
        idle()
    }

    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd form that publish sends as date.
     */
    private fun today(): String = java.time.LocalDate.now().toString()

    private fun createJournal(mobile: String, name: String): String =
        ok(server.act(mobile, "/journal/create", "journal_name", name, "member_name", "我"))["detail_journal"]
            .asJsonObject["journal_code"].asString

    private fun publish(mobile: String, journal: String, date: String, text: String, state: String): String =
        ok(server.act(mobile, "/diary/publish", "journal_code", journal, "date", date, "content_html", text,
            "publish_state", state))["publish_diary"].asJsonObject["diary_code"].asString

    private fun ok(envelope: JsonObject): JsonObject {
        // The whole envelope is the failure message, so a refused action shows its reply;
        // otherwise data goes back to the caller.
        assertEquals(envelope.toString(), 10000, envelope["code"].asInt)
        return envelope["data"].asJsonObject
    }

    /** Starts the app (consent and guide seen), then stores the session as sign-in does. */
    private fun signedIn(): NavController {
        activity = start()
        // The session is stored after start(), so the requests the screens make from here on carry
        // it.
        StandIn.signIn(context, me)
        return activity.nav
    }

    private fun <F : Fragment> current(): F = activity.current()

    private fun text(view: View, id: Int): String? = view.findViewById<TextView>(id)?.text?.toString()

    private fun rows(list: RecyclerView): List<String> =
        (0 until list.childCount).mapNotNull { text(list.getChildAt(it), R.id.message_content_tv) }
}
