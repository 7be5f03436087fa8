/*
 * Walks the self area of the app end to end under Robolectric on a tall 360×1280 dp screen. Each
 * test starts a new process and adds a fresh user, fills StandIn.server with journals, diaries and
 * favourites through server.act, signs in and opens the self graph. It then checks what the
 * fragments show and where clicks lead. A second group tests rules directly: month parsing for the
 * month list, and the writings view model's paging, refresh and keyword filter. openSelf sets the
 * shared activity field, so current and dialog work only after it has run.
 */
package xxx.imrock.dw.app.self

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.net.api.StandIn
import app.net.api.current
import app.net.api.findText
import app.net.api.idle
import app.net.api.nav
import app.net.api.navHost
import app.net.api.start
import app.net.api.startProcess
import app.net.api.until
import app.self.DiaFilter
import app.self.MyWritingsViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.base.dialog.BaseWebViewDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class SelfJobsTest {

    private val server = StandIn.server
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Gives an 11-digit number per test instance, so each test's user is new on the shared server.
     * For example, a nanoTime ending in 12345 gives "13700012345".
     */
    private val mobile = "137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
    /**
     * All diaries are dated last year, so the calendar's current year has no months with writings.
     */
    private val lastYear = LocalDate.now().year - 1
    private lateinit var activity: MainActivity

    @Before
    fun newProcessAndUser() {
        startProcess()
        server.addUser("86", mobile, "secret")
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    fun myPageShowsCountsAndFirstCardsAndLeadsOn() {
        prepareDiariesAndFavourites()
        val nav = openSelf()
        val main = current<MainFragment>()
        // "3篇" is the user's three writings and "2篇" the two favourites.
        until { main.binding.titleText.text.toString() == "3篇" && main.binding.dateText.text.toString() == "2篇" }
        // The first card shows the most recently collected favourite, May's, which was collected
        // after June's. The second card shows the writing with the latest date.
        assertEquals("五月甲", cardText(main.binding.firstCard))
        assertEquals("六月乙", cardText(main.binding.secondCard))

        // Each pair is a view and the destination it opens. navigateUp returns to the main page
        // before the next click.
        for ((view, destination) in listOf(main.binding.firstCard to R.id.selfMyFavorites,
                main.binding.secondCard to R.id.selfMyWritings, main.binding.firstButton to R.id.selfSetting)) {
            view.performClick()
            idle()
            assertEquals(destination, nav.currentDestination!!.id)
            nav.navigateUp()
            idle()
        }
    }

    @Test
    fun aUserWithNothingSeesTheEmptyPlaceholders() {
        openSelf()
        val main = current<MainFragment>()
        until { main.binding.firstCard.binding.overlayEmptyCv.visibility == View.VISIBLE }
        until { main.binding.secondCard.binding.overlayEmptyCv.visibility == View.VISIBLE }
        assertEquals(View.GONE, main.binding.firstCard.binding.overlayDiaryCv.visibility)
        assertEquals("0篇", main.binding.titleText.text.toString())
    }

    @Test
    fun myFavouritesAreListedAndOpenInTheReader() {
        val codes = prepareDiariesAndFavourites()
        val nav = openSelf()
        current<MainFragment>().binding.firstCard.performClick()
        idle()
        val list = current<MyFavoritesFragment>().binding.favoritesDiariesRv
        // Favourites are listed newest collection first, so May comes before June.
        until { cardTexts(list) == listOf("五月甲", "六月乙") }

        // the reader is another area's destination, opened by its deep link
        list.getChildAt(0).performClick()
        idle()
        // codes[0] is the May diary, the first row, and it reaches the reader as its diaryId
        // argument.
        assertEquals(codes[0], nav.currentBackStackEntry!!.arguments!!.getString("diaryId"))
    }

    @Test
    fun myWritingsAreFilteredByEachJournalWithTheCountLine() {
        prepareDiariesAndFavourites()
        openSelf()
        current<MainFragment>().binding.secondCard.performClick()
        idle()
        val writings = current<MyWritingsFragment>().binding
        // Three writings, of which one is not public: the June diary in 乙本, published with state
        // "1".
        until { cardTexts(writings.firstRecyclerView).size == 3 && writings.firstText.text.toString() == "3篇（1篇未公开）" }
        assertEquals("全部日记", writings.secondText.text.toString())

        // Each triple is the journal to pick, the writings expected, and the count line expected.
        for ((journal, texts, count) in listOf(Triple("乙本", listOf("六月乙"), "1篇（1篇未公开）"),
                Triple("甲本", listOf("六月甲", "五月甲"), "2篇"))) {
            writings.secondText.performClick()
            // Clicking the filter text lists the journals in the second list. The test waits until
            // the wanted one is shown.
            until { writings.secondRecyclerView.findText(journal) != null }
            writings.secondRecyclerView.findText(journal)!!.performClick()
            until { cardTexts(writings.firstRecyclerView) == texts && writings.firstText.text.toString() == count }
            assertEquals(journal, writings.secondText.text.toString())
        }
    }

    @Test
    fun theMonthlyCalendarMovesByYearAndHandsTheMonthBack() {
        prepareDiariesAndFavourites()
        val nav = openSelf()
        current<MainFragment>().binding.secondCard.performClick()
        idle()
        val writings = current<MyWritingsFragment>().binding
        until { cardTexts(writings.firstRecyclerView).size == 3 }
        writings.secondButton.performClick()
        until { nav.currentDestination!!.id == R.id.selfMonthlyCal }
        val cal = dialog<MonthlyCalFragment>().binding
        val thisYear = (lastYear + 1).toString()
        // The calendar opens on this year, where no month has writings, so no month can be
        // clicked.
        until { cal.textView.text.toString() == thisYear && clickableMonths(cal.gridList).isEmpty() }

        // The first button steps back a year and the second steps forward.
        cal.firstButton.performClick()
        until { cal.textView.text.toString() == lastYear.toString() && clickableMonths(cal.gridList) == listOf(5, 6) }
        cal.secondButton.performClick()
        until { cal.textView.text.toString() == thisYear && clickableMonths(cal.gridList).isEmpty() }
        cal.firstButton.performClick()
        until { clickableMonths(cal.gridList) == listOf(5, 6) }

        // Adapter position 5 is June, counting January from 0. Picking it returns to the writings
        // list filtered to June, latest date first.
        cal.gridList.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        until { nav.currentDestination!!.id == R.id.selfMyWritings }
        until { cardTexts(writings.firstRecyclerView) == listOf("六月乙", "六月甲") }
    }

    @Test
    fun settingsShowTheVersionAndOpenTheAgreementAndPrivacyPages() {
        // the package manager's part (Robolectric's answers only the icons a test sets): the manifest's icon
        val icon = context.getDrawable(context.applicationInfo.icon)!!
        shadowOf(context.packageManager).setApplicationIcon(context.packageName, icon)
        val nav = openSelf()
        current<MainFragment>().binding.firstButton.performClick()
        idle()
        val setting = current<SettingFragment>().binding
        // assertSame requires the very drawable object set above, not an equal copy.
        assertSame(icon, setting.sesLauncherIconIv.drawable)
        assertEquals("每日日记 v1.0.0", setting.sesAppVersionTv.text.toString())

        for ((entry, page, title) in listOf(Triple(setting.sesUserAgreementTv, "yhxy", "用户协议"),
                Triple(setting.sesPrivacyPolicyTv, "yszq", "隐私政策"))) {
            entry.performClick()
            until { nav.currentDestination!!.id == R.id.selfWebView }
            val web = dialog<BaseWebViewDialog>().binding
            // Waits until the web view has loaded the page named by the entry.
            until { shadowOf(web.webView).lastLoadedUrl == "https://www.app-host.example/xx01x01x0/$page" }
            // the page's engine reports its title through the chrome client
            web.webView.webChromeClient!!.onReceivedTitle(web.webView, title)
            assertEquals(title, web.titleText.text.toString())
            web.closeButton.performClick()
            until { nav.currentDestination!!.id == R.id.selfSetting }
        }
    }

    @Test
    fun feedbackIsSentAndListedButNotWhenEmpty() {
        openSelf()
        current<MainFragment>().binding.firstButton.performClick()
        idle()
        current<SettingFragment>().binding.sesNav2FeedbackBtn.performClick()
        idle()
        var feedback = current<FeedbackFragment>().binding
        // Input that is only whitespace counts as empty and keeps submit disabled.
        feedback.inputView.setText("   ")
        idle()
        assertFalse(feedback.submitButton.isEnabled)

        for (note in listOf("希望能加夜间模式", "日历很好用")) {
            feedback.inputView.setText(note)
            idle()
            assertTrue(feedback.submitButton.isEnabled)
            feedback.submitButton.performClick()
            // A successful submit lists the note and clears the input.
            until { feedback.recyclerView.findText(note) != null && feedback.inputView.text.isEmpty() }
        }
        // The server's account code for this user filters out feedback sent by users of other
        // tests.
        val account = server.signIn(mobile)["account_code"].asString
        val sent = server.state()["suggests"].asJsonArray.map { it.asJsonObject }
            .filter { it["account_code"].asString == account }.map { it["content"].asString }
        assertEquals(listOf("希望能加夜间模式", "日历很好用"), sent)

        // on the next visit both come back from the server, newest first
        feedback.button.performClick()
        idle()
        current<SettingFragment>().binding.sesNav2FeedbackBtn.performClick()
        idle()
        feedback = current<FeedbackFragment>().binding
        until { feedback.recyclerView.childCount == 2 }
        assertEquals("日历很好用", (feedback.recyclerView.getChildAt(0).findText("日历很好用") as TextView).text)
        assertTrue(feedback.recyclerView.getChildAt(1).findText("希望能加夜间模式") != null)
    }

    // ------------------------------------------------------------------ the rules they rest on

    @Test
    fun monthsAreReadFromMonthListAndNormalised() {
        // Only a dot or a slash between year and month is accepted, and it is normalised to a dot.
        // "2023-6" and "bad" both become month 0 and "0000.00". The totals are kept in every case.
        val json = """{"month_list":[{"month":"2023.05","total_count":2},{"month":"2023-6","total_count":1},
            {"month":"2023/07","total_count":3},{"month":"bad","total_count":4}]}"""
        val months = Gson().fromJson(json, MonthSttDataListWrapper::class.java).apiMonthSttDataList!!.map { it.convert() }
        assertEquals(listOf(5 to "2023.05", 0 to "0000.00", 7 to "2023.07", 0 to "0000.00"),
            months.map { it.month to it.yearMonth })
        assertEquals(listOf(2, 1, 3, 4), months.map { it.total })
    }

    @Test
    fun writingsPageByCursorWithinTheJournalAndMonth() = runBlocking {
        val journal = createJournal("丙本")
        // Thirteen writings in all, more than one page holds.
        for (day in 1..12) publish(journal, "$lastYear-03-%02d".format(day), "三月$day", "2")
        publish(journal, "$lastYear-04-01", "四月", "2")
        StandIn.signIn(context, mobile)
        val vm = MyWritingsViewModel(SavedStateHandle())
        // An empty observer keeps selectedFilterLiveData active, so it follows the filters set
        // next.
        vm.selectedFilterLiveData.observeForever { }
        (vm.filtersLiveData as MutableLiveData).value = listOf(DiaFilter(journalId = journal))
        fun shown() = vm.filterDiaries.value!!.map { it.content }

        // Each load call must return true, and idle lets its result arrive before the check.
        assertTrue(vm.reloadDiaries()); idle()
        // The first page holds ten writings, newest date first: April, then March 12 down to 4.
        assertEquals(listOf("四月") + (12 downTo 4).map { "三月$it" }, shown())
        assertTrue(vm.loadMore()); idle()
        // loadMore appends the remaining March 3, 2 and 1 after the last item shown.
        assertEquals(listOf("四月") + (12 downTo 1).map { "三月$it" }, shown())
        publish(journal, LocalDate.now().toString(), "今天", "1")
        // refresh puts today's writing, published after the first load, at the top.
        assertTrue(vm.refresh()); idle()
        assertEquals("今天", shown().first())

        // A year-month keyword limits the list to that month, leaving only April.
        vm.filterKeyword = "$lastYear-04"
        assertTrue(vm.reloadDiaries()); idle()
        assertEquals(listOf("四月"), shown())
    }

    // ------------------------------------------------------------------ helpers

    /** Diaries in two journals over two months of last year, two favourites; their codes. */
    private fun prepareDiariesAndFavourites(): List<String> {
        val a = createJournal("甲本")
        val b = createJournal("乙本")
        val may = publish(a, "$lastYear-05-10", "五月甲", "2")
        publish(a, "$lastYear-06-02", "六月甲", "2")
        val june = publish(b, "$lastYear-06-20", "六月乙", "1")
        for (code in listOf(june, may)) {
            ok(server.act(mobile, "/diary/collect", "diary_code", code, "type", "1"))
            // The pause gives the two collections different times, so their order in lists is
            // fixed.
            Thread.sleep(5)
        }
        return listOf(may, june)
    }

    private fun createJournal(name: String): String =
        ok(server.act(mobile, "/journal/create", "journal_name", name, "member_name", "我"))["detail_journal"]
            .asJsonObject["journal_code"].asString

    private fun publish(journal: String, date: String, text: String, state: String): String =
        ok(server.act(mobile, "/diary/publish", "journal_code", journal, "date", date, "content_html", "<p><b>$text</b></p>",
            "publish_state", state))["publish_diary"].asJsonObject["diary_code"].asString

    private fun ok(envelope: JsonObject): JsonObject {
        // On failure the message shows the whole envelope. 10000 is the success code these calls
        // must return.
        assertEquals(envelope.toString(), 10000, envelope["code"].asInt)
        return envelope["data"].asJsonObject
    }

    /** Starts the app (consent and guide seen), signs in, and opens the self graph from the landing. */
    private fun openSelf(): NavController {
        activity = start()
        StandIn.signIn(context, mobile)
        activity.nav.navigate(R.id.self_nav_graph)
        idle()
        return activity.nav
    }

    private fun <F : Fragment> current(): F = activity.current()

    private inline fun <reified F : Fragment> dialog(): F =
        activity.navHost.childFragmentManager.fragments.filterIsInstance<F>().single()

    private fun cardText(card: StackedDiaryCardView): String =
        card.binding.overlayDiaryCv.binding.semDiaryAbstractTv.text.toString()

    /**
     * childCount covers only rows that are laid out, which the tall screen makes all of them. Rows
     * without an abstract text are skipped.
     */
    private fun cardTexts(list: RecyclerView): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.abs_content_tv)?.text?.toString() }

    /**
     * Only months with a click listener count as clickable, and each one's number is read from its
     * text.
     */
    private fun clickableMonths(grid: RecyclerView): List<Int> = (0 until grid.childCount)
        .map { grid.getChildAt(it) }.filter { it.hasOnClickListeners() }
        .map { (it as ViewGroup).findViewById<TextView>(R.id.smc_g_item_month_tv).text.toString().toInt() }
}
