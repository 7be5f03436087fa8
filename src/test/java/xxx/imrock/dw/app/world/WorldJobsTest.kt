package xxx.imrock.dw.app.world

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import xxx.imrock.dw.app.news.MessagesWrapper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.base.DiaryNavigator
import app.net.api.StandIn
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class WorldJobsTest {

    private val server = StandIn.server
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stamp = (System.nanoTime() % 10_000_000).toString().padStart(7, '0')
    private val me = "1380$stamp"
    private val other = "1381$stamp"
    private val third = "1382$stamp"
    private lateinit var activity: MainActivity

    @Before
    fun startProcess() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        for (mobile in listOf(me, other, third)) server.addUser("86", mobile, "secret")
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    fun worldDiariesOfOthersAreListedPagedOpenedAndWrittenFrom() {
        val expected = publicDiariesOfTwoOthers()
        server.act(me, "/personjournal/open", "journal_name", "我的手记") // where a diary from the world goes
        val nav = start()
        nav.navigate(R.id.wor_nav_graph)
        idle()
        fun world() = current<DiariesFragment>().binding
        fun list() = world().wmDiaryListRv
        fun data() = (list().adapter as? DiaryListAdapter)?.data.orEmpty()
        fun shown() = data().map { it.id }.filter { it in expected }
        waitUntil { data().size == 10 }
        assertEquals(expected.take(shown().size), shown())
        while (shown() != expected) {
            val before = data().size
            waitUntil { world().wmRefreshLoadMoreSrl.autoLoadMore() }
            waitUntil { data().size > before }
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
        waitUntil { world().wmRefreshLoadMoreSrl.state == RefreshState.None }
        navHost().childFragmentManager.setFragmentResult("refresh", bundleOf("refresh" to true))
        waitUntil { data().firstOrNull()?.id == newer }
    }

    @Test
    fun noticesOfOthersActionsAreListedPagedAndOpenTheirLink() {
        val diary = publish(me, createJournal(me, "我的本"), today(), "我的日记", "2")
        repeat(20) { ok(server.act(other, "/diary/memo", "diary_code", diary, "content", "留言$it")); Thread.sleep(2) }
        ok(server.act(third, "/diary/attitude", "diary_code", diary, "attitude_type", "1"))

        val nav = start()
        nav.navigate(R.id.appMessage)
        idle()
        val message = current<MessageFragment>().binding
        waitUntil { (message.msgNoticeRecyclerV.adapter as? MessageFragment.MessageAdapter)?.data?.size == 20 }
        val notices = message.msgNoticeRecyclerV.adapter as MessageFragment.MessageAdapter
        assertTrue(rows(message.msgNoticeRecyclerV)[0].contains("对你的日记表示「喜欢」"))
        assertEquals("留言19", notices.data[1].content.substringAfter("评论了你的日记："))
        assertEquals("写于《我的本》", text(message.msgNoticeRecyclerV.getChildAt(0), R.id.from_book_name_tv))

        waitUntil { message.msgRefreshLoadMoreSrl.autoLoadMore() }
        waitUntil { notices.data.size == 21 }
        assertEquals("留言0", notices.data[20].content.substringAfter("评论了你的日记："))

        opens(nav, "diaryId" to diary) {
            message.msgNoticeRecyclerV.getChildAt(0).performClick()
            waitUntil { nav.currentDestination!!.id != R.id.appMessage }
        }
    }

    @Test
    fun aUserWithoutNoticesSeesTheEmptyFoot() {
        val nav = start()
        nav.navigate(R.id.appMessage)
        idle()
        val message = current<MessageFragment>().binding
        waitUntil { message.msgNoticeRecyclerV.findText("还没有消息") != null }
    }

    @Test
    fun aJournalCardIsSharedToAnInstalledAndAMissingPlatform() {
        // the device's part: WeChat is installed, QQ is not
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val nav = start()
        DiaryNavigator.openShare(nav, "甲本", "JC$stamp")
        idle()
        val share = current<JournalFragment>().binding
        assertEquals("邀请你加入日记本\n《甲本》\n\n邀请码：JC$stamp", share.shaJournalCardTv.text.toString())

        share.sha2WcSessionBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已分享成功 :)" }
        val card = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "journal_JC$stamp.jpg")
        assertTrue(card.isFile && card.length() > 0)

        share.sha2QqSessionBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "分享失败了 :(" }
        share.shaCancelCrossBtn.performClick()
        waitUntil { nav.currentDestination!!.id != R.id.shareJournal }
    }

    @Test
    fun aCardThatCannotBeWrittenReachesTheCoroutineHandler() {
        val nav = start()
        // the device's part: a file stands where the pictures folder goes, so the card cannot be written
        File(context.getExternalFilesDir(null), Environment.DIRECTORY_PICTURES).writeText("")
        DiaryNavigator.openShare(nav, "甲本", "JE$stamp")
        idle()
        current<JournalFragment>().binding.sha2WcSessionBtn.performClick()
        waitUntil { ShadowLog.getLogsForTag("MobclickAgent").any { it.throwable is FileNotFoundException } }
    }

    // ------------------------------------------------------------------ the rules they rest on

    @Test
    fun worldPagesFollowTheLastDiaryShownAndStopAtTheEnd() = runBlocking {
        val expected = publicDiariesOfTwoOthers()
        start()
        val vm = DiariesViewModel(SavedStateHandle())
        vm.diaries.observeForever { }
        fun shown() = vm.diaries.value.orEmpty().map { it.id }
        assertTrue(vm.initOrRefresh()); idle()
        do {
            val before = shown().size
            assertTrue(vm.getNextDiaries()); idle()
        } while (shown().size - before == 10)
        assertEquals(shown().distinct(), shown())
        assertEquals(expected, shown().filter { it in expected })
        val all = shown()
        assertTrue(vm.getNextDiaries()); idle()
        assertEquals(all, shown())

        ApiClient.clearSession(context)
        assertFalse(vm.initOrRefresh()); idle()
        assertEquals(all, shown())
    }

    @Test
    fun noticeLinksAreTheAppsDeepLinksBuiltFromPageAndParameters() {
        val json = """{"page":1,"receive_list":[{"receive_code":"nt1","notice_type":1,"content":"想与你的手记本匹配",
            "jump_page":"notepad/request","jump_string":"?requestId=rq1"},{"receive_code":"nt2"}]}"""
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
        return codes.chunked(2).reversed().flatMap { it.reversed() }
    }

    /** Runs [tap] and sees the destination it links to opened with [argument]. */
    private fun opens(nav: NavController, argument: Pair<String, String>, tap: () -> Unit) {
        tap()
        idle()
        assertEquals(argument.second, nav.currentBackStackEntry!!.arguments!!.getString(argument.first))
        nav.popBackStack()
        idle()
    }

    private fun today(): String = java.time.LocalDate.now().toString()

    private fun createJournal(mobile: String, name: String): String =
        ok(server.act(mobile, "/journal/create", "journal_name", name, "member_name", "我"))["detail_journal"]
            .asJsonObject["journal_code"].asString

    private fun publish(mobile: String, journal: String, date: String, text: String, state: String): String =
        ok(server.act(mobile, "/diary/publish", "journal_code", journal, "date", date, "content_html", text,
            "publish_state", state))["publish_diary"].asJsonObject["diary_code"].asString

    private fun ok(envelope: JsonObject): JsonObject {
        assertEquals(envelope.toString(), 10000, envelope["code"].asInt)
        return envelope["data"].asJsonObject
    }

    /** Starts the app (consent and guide seen), then stores the session as sign-in does. */
    private fun start(): NavController {
        context.getSharedPreferences("welcome", Context.MODE_PRIVATE).edit()
            .putBoolean("userTermsAgreed", true).putInt("guideVersionCode", 1).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        StandIn.signIn(context, me)
        return navHost().navController
    }

    private fun navHost() =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment

    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> current(): F = navHost().childFragmentManager.primaryNavigationFragment as F

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    private fun text(view: View, id: Int): String? = view.findViewById<TextView>(id)?.text?.toString()

    private fun rows(list: RecyclerView): List<String> =
        (0 until list.childCount).mapNotNull { text(list.getChildAt(it), R.id.message_content_tv) }
}
