/*
 * Runs the journal flows of MainActivity end to end under Robolectric against StandIn.server:
 * creating a journal, finding and joining one by invite code, paging and refreshing the diary
 * list, the month calendar and its one-day filter, and renaming and quitting from the detail
 * screen, plus a few edge rules. Each test seeds users, journals and diaries through the server
 * API with user, journalOf and publish. startAs then stores the session, resets the process with
 * startProcess, builds the activity and waits for home. UI steps go through view, type and click,
 * which act on the current fragment's view and then idle the looper 100 ms. Results are checked
 * both on screen and in the server's own state, through commonList and members.
 */
package xxx.imrock.dw.app.journal

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.list.DiaryListAdapter
import app.net.api.StandIn
import app.net.api.current
import app.net.api.idle
import app.net.api.nav
import app.net.api.startProcess
import app.net.api.until
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import app.home.main.MainViewModel
import androidx.lifecycle.ViewModelProvider
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.home.MainFragment as HomeFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The journal jobs J1-J5 run from MainActivity against the stand-in server. Start stops on the sign
 * landing (no session stored); each user "signs in" by storing the session as sign-in does.
 */
@RunWith(RobolectricTestRunner::class)
class JournalJobsTest {

    private val server = StandIn.server
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller on every use, because a test can replace the controller with a
     * rebuilt activity.
     */
    private val activity: MainActivity get() = controller.get()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The app started with [mobile]'s session stored: it goes home. */
    private fun startAs(mobile: String) {
        // The session is stored before the process reset and the activity build, so the app starts
        // signed in and goes home instead of stopping on the sign landing.
        signIn(mobile)
        startProcess()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The label names the awaited state, to identify which wait did not finish.
        until("home") { screen() is HomeFragment }
    }

    // ---------------------------------------------------------------- jobs

    @Test
    fun j3CreateAJournal() {
        startAs(user("13710000301"))
        // Opens the create graph directly. The idle lets its first screen attach before its ids
        // are looked up.
        nav().navigate(R.id.jou_create_ng)
        idle(100)
        type(R.id.title_input, "我们的夏天")
        click(R.id.theme3_radio_btn)
        // The first submit only turns the card over to the nickname step, and submit stays
        // disabled until a nickname is typed.
        click(R.id.submit_button)
        until("the card turned") { view<View>(R.id.title_input).visibility == View.GONE }
        assertFalse(view<Button>(R.id.submit_button).isEnabled)
        type(R.id.content_input, "小满")
        click(R.id.submit_button)
        until("home again, with it") { homeJournals() == listOf("我们的夏天") }
        // The server's list confirms what was chosen: the theme3 radio is stored as cover_type 3,
        // and the typed nickname is stored on the first member.
        val journal = commonList("13710000301")[0].asJsonObject
        assertEquals("我们的夏天", journal["journal_name"].asString)
        assertEquals(3, journal["cover_type"].asInt)
        assertEquals("小满", journal["member_list"].asJsonArray[0].asJsonObject["journal_nickname"].asString)
    }

    @Test
    fun j2FindAJournalByItsCodeAndJoinIt() {
        // journalOf returns the journal code and a separate invite code. The search screen takes
        // the invite, while the API and navigation take the code.
        val (code, invite) = journalOf(user("13710000201"), "一起写", "阿甲")
        publish("13710000201", code, LocalDate.now(), "阿甲的第一篇")
        startAs(user("13710000202"))
        nav().navigate(R.id.jou_search_ng)
        idle(100)
        type(R.id.journal_code_input_et, invite)
        assertTrue(view<Button>(R.id.search_the_journal_btn).isEnabled)
        click(R.id.search_the_journal_btn)
        until("the result") { view<View>(R.id.result_scroll_v).visibility == View.VISIBLE }
        assertEquals("一起写", text(R.id.result_j_name_tv).text.toString())
        assertEquals("1/50", view<TextView>(R.id.result_j_m_count_tv).text.toString())
        assertEquals("阿甲", (view<android.view.ViewGroup>(R.id.result_j_m_names_ll).getChildAt(0) as TextView).text)
        // a tap on the card turns it away and hands over to the nickname
        click(R.id.result_j_name_tv)
        until("the card turned") { view<View>(R.id.result_j_cover_fl).visibility == View.GONE }
        assertTrue(view<EditText>(R.id.result_j_sn_input_et).isFocused)
        // at its 16 units, a character of the nickname can still be typed over
        type(R.id.result_j_sn_input_et, "八个汉字的长昵称")
        // Eight such characters fill the 16 units at two units each. Replacing one keeps the total
        // at 16, so the edit goes through.
        view<EditText>(R.id.result_j_sn_input_et).text.replace(0, 1, "七")
        assertEquals("七个汉字的长昵称", text(R.id.result_j_sn_input_et).text.toString())
        type(R.id.result_j_sn_input_et, "阿乙")
        click(R.id.js_finish_to_join_btn)
        // Waits on the server's state rather than the screen. members lists nicknames in join
        // order, so the new member is second.
        until("joined") { members(code).size == 2 }
        assertEquals("阿乙", members(code)[1])
        // After joining, the screen goes back to the search panel with the result card visible
        // again, ready for the next search.
        until("the search panel back") { view<View>(R.id.search_scroll_v).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view<View>(R.id.result_j_cover_fl).visibility)
        click(R.id.js_cancel_or_go_back_btn)
        until("home, with it") { homeJournals() == listOf("一起写") }

        // both see it in its list: the second member reads the first one's diary there
        nav().navigate(R.id.jou_nav_graph, bundleOf("journalId" to code))
        until("the diaries") { diaries().size == 1 }
        assertEquals("一起写", view<TextView>(R.id.top_journal_name_tv).text.toString())
        assertEquals("阿甲的第一篇", diaries()[0].content)
    }

    @Test
    fun j1AJournalsDiariesRefreshAndLoadMore() {
        val a = user("13710000101")
        val (code, invite) = journalOf(a, "十二篇", "甲")
        // Twelve diaries, one on each of the first twelve days of one month, so the newest is the
        // twelfth.
        repeat(12) { publish(a, code, LocalDate.of(2024, 3, it + 1), "第${it + 1}篇") }
        startAs(a)
        nav().navigate(R.id.jou_nav_graph, bundleOf("journalId" to code))
        // The list loads ten diaries per page, newest first. State None means no refresh or load
        // is still running.
        until("page 1") { diaries().size == 10 && srl().state == RefreshState.None }
        assertEquals("第12篇", diaries()[0].content)
        // autoLoadMore returns true when it started a load, and that load fetches the remaining
        // two diaries.
        assertTrue(srl().autoLoadMore())
        until("page 2") { diaries().size == 12 }
        assertEquals("第1篇", diaries()[11].content)
        // The thirteenth diary shows up only after a refresh. The refresh resets the list to one
        // page of ten, with the new diary on top.
        publish(a, code, LocalDate.of(2024, 3, 13), "第13篇")
        until("loading done") { srl().state == RefreshState.None }
        srl().autoRefresh()
        until("refreshed to page 1") { diaries().size == 10 && diaries()[0].content == "第13篇" }

        // a diary opens the reader, write opens the editor on this journal, invite the share card
        val newest = diaries()[0].id
        // Adapter position 1 holds data index 0, the newest diary, as the diaryId check below
        // shows.
        view<RecyclerView>(R.id.diary_list_rv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        until("the reader") { nav().currentDestination!!.id == R.id.diaReading }
        // Each destination takes the id under its own argument name: diaryId here, then bookId for
        // the editor and jouCode for the share card.
        assertEquals(newest, argument("diaryId"))
        nav().navigateUp()
        until("the list") { screen() is DiariesFragment }
        click(R.id.bottom_nav_writing_btn)
        until("the editor") { nav().currentDestination!!.id == R.id.diaEditor }
        assertEquals(code, argument("bookId"))
        nav().navigateUp()
        // The wait also requires the invite button to exist, because the next click looks it up in
        // the current view.
        until("the list again") { screen() is DiariesFragment && view<View?>(R.id.top_jou_invite_btn) != null }
        click(R.id.top_jou_invite_btn)
        until("the share card") { nav().currentDestination!!.id == R.id.shareJournal }
        assertEquals(invite, argument("jouCode"))
    }

    @Test
    fun aJournalNameWithLinkCharactersReachesTheShareCardWhole() {
        // The name contains &, #, ? and %, characters that have meaning in a URL. It must appear
        // unchanged on the share card.
        val name = "茶&咖啡 #1? 100%"
        val (code, invite) = journalOf(user("13710000901"), name, "甲")
        // Passes the number directly: the user call above has already added this user to the
        // server.
        startAs("13710000901")
        nav().navigate(R.id.jou_nav_graph, bundleOf("journalId" to code))
        until("the journal") { screen() is DiariesFragment && text(R.id.top_journal_name_tv).text.toString() == name }
        click(R.id.top_jou_invite_btn)
        until("the share card") { nav().currentDestination!!.id == R.id.shareJournal }
        assertEquals("邀请你加入日记本\n《$name》\n\n邀请码：$invite", text(R.id.sha_journal_card_tv).text.toString())
    }

    @Test
    fun j5CalendarCountsDaysAndFiltersTheList() {
        val a = user("13710000501")
        val b = user("13710000502")
        val (code, invite) = journalOf(a, "日历", "甲")
        server.act(b, "/journal/search", "invite_code", invite)
        // The second member searches by invite and then joins through the API, before the app is
        // started.
        server.act(b, "/journal/join", "journal_code", code, "member_name", "乙")
        val today = LocalDate.now()
        publish(a, code, today, "甲的今天")
        publish(b, code, today, "乙的今天")
        // A diary from forty days earlier falls in an earlier month than today. It appears in the
        // full list but not in today's count.
        publish(a, code, today.minusDays(40), "很久以前")
        startAs(a)
        nav().navigate(R.id.jou_nav_graph, bundleOf("journalId" to code))
        until("all three") { diaries().size == 3 }

        click(R.id.bottom_nav_calendar_btn)
        // The grid has exactly one cell per day of the month shown, so its item count equals the
        // month's length.
        until("the month") { days()?.itemCount == today.lengthOfMonth() }
        assertEquals(today.format(DOT_MONTH), view<TextView>(R.id.dc_current_y_m_tv).text.toString())
        val todayCell = dayCell(today.dayOfMonth)
        // Today's cell counts the diaries of both members.
        assertEquals("共2篇", todayCell.findViewById<TextView>(R.id.dc_grid_count_tv).text.toString())
        todayCell.performClick()

        // Tapping a day goes back to the list filtered to that day: both of today's diaries, with
        // load-more off, as the false from autoLoadMore below shows.
        until("today only") {
            nav().currentDestination!!.id == R.id.jouDiaries && diaries().size == 2 && srl().state == RefreshState.None
        }
        assertEquals(today.format(DOT_DAY), view<TextView>(R.id.bottom_current_date_tv).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.bottom_date_backward_btn).visibility)
        assertFalse(srl().autoLoadMore())
        // The backward button steps the filter one day back, and no seeded diary falls on the day
        // before today.
        click(R.id.bottom_date_backward_btn)
        until("the day before") { diaries().isEmpty() }
        assertEquals(today.minusDays(1).format(DOT_DAY), view<TextView>(R.id.bottom_current_date_tv).text.toString())

        // Tapping the date reopens the calendar. Clearing the pick then returns to the full list
        // of three, with the detail button shown again.
        click(R.id.bottom_current_date_tv)
        until("the calendar") { days() != null }
        click(R.id.dc_clear_picked_btn)
        until("the whole journal") { nav().currentDestination!!.id == R.id.jouDiaries && diaries().size == 3 }
        assertEquals(View.VISIBLE, view<View>(R.id.bottom_nav_detail_btn).visibility)
    }

    @Test
    fun j4DetailRenamesAndTheSecondMemberQuits() {
        val a = user("13710000401")
        val b = user("13710000402")
        val (code, invite) = journalOf(a, "旧名字", "甲")
        // The second member joins through the API without searching first.
        server.act(b, "/journal/join", "journal_code", code, "member_name", "乙")
        startAs(a)
        nav().navigate(R.id.jou_nav_graph, bundleOf("journalId" to code))
        until("the list") { diaries().isEmpty() && view<TextView>(R.id.top_journal_name_tv).text.isNotEmpty() }
        click(R.id.bottom_nav_detail_btn)
        until("the detail") { view<TextView?>(R.id.detail_name_tv)?.text.toString() == "旧名字" }
        assertEquals("邀请码：$invite", view<TextView>(R.id.detail_code_tv).text.toString())
        click(R.id.detail_edit_name_btn)
        type(R.id.common_input_et, "新名字")
        // The new name is typed into the shared input and submitted, and the server's journal_name
        // is then checked as well.
        click(R.id.confirm_submit_btn)
        until("renamed") { view<TextView>(R.id.detail_name_tv).text.toString() == "新名字" }
        assertEquals("新名字", server.act(a, "/journal/view", "journal_code", code)["data"].asJsonObject["detail_journal"].asJsonObject["journal_name"].asString)
        assertEquals(View.GONE, view<View>(R.id.detail_input_civ).visibility)

        // Storing the second member's session switches the user without restarting. The detail
        // deep link then opens the same journal as that member.
        signIn(b)
        nav().navigate(android.net.Uri.parse("mybj://app.journal/detail?id=$code"))
        until("b's detail") { view<TextView?>(R.id.detail_my_name_tv)?.text.toString() == "我的昵称：乙" }
        // The second member, who did not create the journal, gets no rename button.
        assertEquals(View.GONE, view<View>(R.id.detail_edit_name_btn).visibility)
        click(R.id.detail_quit_btn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("quit") { members(code) == listOf("甲") }
        // After quitting, the app lands on home, where this user has no journals left.
        until("home, without it") { homeJournals() == emptyList<String>() }
        // The home destination id is in the app package's R, so it is fully qualified here instead
        // of using the R referenced unqualified elsewhere in this file.
        assertEquals(xxx.imrock.dw.app.R.id.nav_journal_main, nav().currentDestination!!.id)
    }

    // ---------------------------------------------------------------- rules

    @Test
    fun searchStaysOffForAShortCodeAndAnUnknownCodeFindsNothing() {
        startAs(user("13710000601"))
        nav().navigate(R.id.jou_search_ng)
        idle(100)
        // Search stays off for both five and seven digits. An unknown six-digit code finds
        // nothing: the focus returns to the input and no result is shown.
        type(R.id.journal_code_input_et, "12345")
        assertFalse(view<Button>(R.id.search_the_journal_btn).isEnabled)
        type(R.id.journal_code_input_et, "1234567")
        assertFalse(view<Button>(R.id.search_the_journal_btn).isEnabled)
        type(R.id.journal_code_input_et, "999999")
        click(R.id.search_the_journal_btn)
        until("the code input back in focus") { view<EditText>(R.id.journal_code_input_et).isFocused }
        assertEquals(View.GONE, view<View>(R.id.result_scroll_v).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.search_scroll_v).visibility)
    }

    @Test
    fun monthsWrapAroundTheYearAndThePickerJumpsToOne() {
        val a = user("13710000701")
        val (code, _) = journalOf(a, "跨年", "甲")
        publish(a, code, LocalDate.of(2024, 1, 3), "一月")
        startAs(a)
        nav().navigate(R.id.jou_nav_graph, bundleOf("journalId" to code))
        idle(100)
        // Opens the calendar directly through its action. initDate is in yyyy.MM.dd form and falls
        // on the last day of a year, so the next step crosses the year end.
        nav().navigate(R.id.jouActionDiaries2Calendar, bundleOf("journalId" to code, "initDate" to "2024.12.31"))
        // firstDay is the date of the grid's first cell, which identifies the month shown.
        until("december 2024") { firstDay() == "2024.12.01" }
        click(R.id.dc_month_forward_btn)
        until("january 2025") { firstDay() == "2025.01.01" }
        assertEquals("2025.01", view<TextView>(R.id.dc_current_y_m_tv).text.toString())

        nav().navigateUp()
        nav().navigate(R.id.jouActionDiaries2Calendar, bundleOf("journalId" to code, "initDate" to "2024.01.10"))
        until("january 2024") { firstDay() == "2024.01.01" }
        // Day 3 counts its one diary, and day 10, taken from the initDate, carries the picked pin.
        assertEquals("共1篇", dayCell(3).findViewById<TextView>(R.id.dc_grid_count_tv).text.toString())
        assertEquals(View.VISIBLE, dayCell(10).findViewById<View>(R.id.dc_grid_picked_pin_iv).visibility)
        click(R.id.dc_month_backward_btn)
        // Stepping back from January gives December of the year before, with 31 cells.
        until("december 2023") { firstDay() == "2023.12.01" && days()!!.itemCount == 31 }
        assertEquals("2023.12", view<TextView>(R.id.dc_current_y_m_tv).text.toString())

        // the year/month picker opens on the month shown; the month wheel turned to 11, confirm
        click(R.id.dc_current_y_m_tv)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val month = picker.findViewById<NumberPicker>(R.id.month_picker)!!
        assertEquals(12, month.value)
        month.value = 11
        // Setting value in code does not notify NumberPicker's listener, so the change from 12 to
        // 11 is delivered by hand before confirming.
        shadowOf(month).onValueChangeListener.onValueChange(month, 12, 11)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("november 2023") { firstDay() == "2023.11.01" }
    }

    @Test
    fun oneDayModeSurvivesTheScreenBeingRebuilt() {
        val a = user("13710000801")
        val (code, _) = journalOf(a, "两天", "甲")
        publish(a, code, LocalDate.of(2024, 2, 10), "十号")
        publish(a, code, LocalDate.of(2024, 2, 11), "十一号")
        startAs(a)
        nav().navigate(R.id.jou_nav_graph, bundleOf("journalId" to code))
        until("both days") { diaries().size == 2 }
        nav().navigate(R.id.jouActionDiaries2Calendar, bundleOf("journalId" to code, "initDate" to "2024.02.11"))
        until("february") { firstDay() == "2024.02.01" }
        dayCell(10).performClick()
        until("the 10th") { nav().currentDestination!!.id == R.id.jouDiaries && diaries().size == 1 }

        // Saves the state, destroys the activity and builds a new one from that state. The one-day
        // filter and its date must come back.
        val state = Bundle().also { controller.saveInstanceState(it) }
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup(state)
        until("the 10th again") { diaries().size == 1 && diaries()[0].content == "十号" }
        assertEquals("2024.02.10", view<TextView>(R.id.bottom_current_date_tv).text.toString())
    }

    // ---------------------------------------------------------------- helpers

    private fun nav() = activity.nav

    private fun screen(): Fragment = activity.current()

    /**
     * The cast is unchecked. With a nullable V, as in view<View?>, a missing id gives null instead
     * of throwing.
     */
    private fun <V : View?> view(id: Int): V = screen().requireView().findViewById<View>(id) as V

    private fun text(id: Int) = view<TextView>(id)

    private fun type(id: Int, text: String) {
        // Setting the text fires the view's text watchers. The idle lets the screen react before
        // the next step.
        view<TextView>(id).text = text
        idle(100)
    }

    private fun click(id: Int) {
        // Goes through performClick, so a disabled or hidden view still gets its listener called.
        view<View>(id).performClick()
        idle(100)
    }

    /** The journals home shows, null until it has loaded them. */
    private fun homeJournals() = (screen() as? HomeFragment)
        ?.let { ViewModelProvider(it)[MainViewModel::class.java].journals.value?.map { j -> j.name } }

    private fun srl() = view<SmartRefreshLayout>(R.id.refresh_load_more_srl)

    /**
     * Throws if the current entry has no arguments. getString gives null for a name that was not
     * passed.
     */
    private fun argument(name: String) = nav().currentBackStackEntry!!.arguments!!.getString(name)

    private fun diaries() = (view<RecyclerView>(R.id.diary_list_rv).adapter as DiaryListAdapter).data

    private fun days() = view<RecyclerView?>(R.id.dc_date_card_grid_rv)?.adapter

    /**
     * Casts to CalendarFragment.DayAdapter, so it is only valid while the calendar's grid is
     * showing.
     */
    private fun firstDay() = (days() as CalendarFragment.DayAdapter).dataList[0].date

    private fun dayCell(day: Int): View {
        val grid = view<RecyclerView>(R.id.dc_date_card_grid_rv)
        // Day 1 is position 0. The grid is scrolled first so that the day's holder is laid out and
        // can be found.
        grid.scrollToPosition(day - 1)
        idle(100)
        return grid.findViewHolderForAdapterPosition(day - 1)!!.itemView
    }

    /**
     * Returns the mobile, so a single call both adds the user to the server and names that user.
     */
    private fun user(mobile: String) = mobile.also { server.addUser("86", it, "secret") }

    /** As sign-in leaves it: the session in prefs "dangerous" and in the request headers. */
    private fun signIn(mobile: String) {
        StandIn.signIn(context, mobile)
    }

    /**
     * Fails the test and prints the whole answer unless code is 10000, the only code accepted
     * here. Otherwise it returns the data object.
     */
    private fun data(answer: JsonObject) = answer.also { assertEquals(it.toString(), 10000, it["code"].asInt) }["data"].asJsonObject

    /** A journal made by [mobile] through the API: its code and invite code. */
    private fun journalOf(mobile: String, name: String, nickname: String): Pair<String, String> =
        data(server.act(mobile, "/journal/create", "journal_name", name, "member_name", nickname))["detail_journal"].asJsonObject
            .let { it["journal_code"].asString to it["invite_code"].asString }

    private fun publish(mobile: String, code: String, date: LocalDate, text: String) {
        data(server.act(mobile, "/diary/publish", "journal_code", code, "date", date.toString(),
            "content_html", text, "publish_state", "2"))
    }

    private fun commonList(mobile: String) = data(server.act(mobile, "/journal/commonlist"))["common_list"].asJsonArray

    /**
     * Reads the server's stored state directly, not through the API, and returns the nicknames in
     * stored order.
     */
    private fun members(code: String) = server.state()["journals"].asJsonArray.map { it.asJsonObject }
        .first { it["journal_code"].asString == code }["members"].asJsonArray.map { it.asJsonObject["nick"].asString }

    private companion object {
        /**
         * The dotted forms the screens show: a full date on the list's date bar, and year and
         * month above the calendar.
         */
        val DOT_DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")
        val DOT_MONTH: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM")
    }
}
