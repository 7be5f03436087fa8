/*
 * Exercises the notepad area against the test server: helpers create users, notepads, diaries and
 * matches by posting form fields through server.act, and then the app is started and signed in as
 * one of those users. Each test navigates by graph id, action or deep link, then polls with
 * until() until the fragment bindings show the expected state. Most tests also read the server
 * back to confirm what the UI changed. Screen resolves the visible fragment on each access. The
 * companion's base and counter keep phone numbers unique across the tests of one run and across
 * runs started in different seconds.
 */
package xxx.imrock.dw.app.notepad

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AbsListView
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.list.DiaryListAdapter
import app.net.api.StandIn
import app.net.api.idle
import app.net.api.navHost
import app.net.api.start
import app.net.api.texts
import app.net.api.until
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.notepad.databinding.NotDetailListHeadNpMineBinding
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class NotepadTest {

    /**
     * The server is re-read on each access instead of being captured once per test instance.
     */
    private val server get() = StandIn.server
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    companion object {
        // Seconds since the epoch, modulo 1,000,000, times 100 reserve a block of 100 numbers per
        // second of start time. For example, a seconds value ending in 123456 gives a base of
        // 12,345,600, so the first user is 13712345600.
        private val base = System.currentTimeMillis() / 1000 % 1_000_000 * 100
        // The counter lives in the companion, so it keeps counting across every test in the class
        // instead of restarting for each one.
        private var next = 0
    }

    // ------------------------------------------------------------------ helpers

    private fun data(envelope: JsonObject): JsonObject =
        envelope.also { assertEquals(it.toString(), 10000, it["code"].asInt) }["data"].asJsonObject

    /** A new user; with [notepad] its notepad is named and opened, with [matching] matching is on. */
    private fun user(notepad: String? = null, matching: Boolean = false): String {
        // %08d keeps the number at 8 digits after "137" while base + next stays below 100,000,000.
        val mobile = "137%08d".format(base + next++)
        server.addUser("86", mobile, "secret")
        // The open and matchswitch calls are not passed through data(), so their result codes are
        // not checked here.
        if (notepad != null) server.act(mobile, "/personjournal/open", "journal_name", notepad)
        if (matching) server.act(mobile, "/personjournal/matchswitch", "switch_state", "1")
        return mobile
    }

    /**
     * Each call fetches a fresh view from the server, so asserts made after a UI action see the
     * server's current state.
     */
    private fun notepadOf(mobile: String): JsonObject =
        data(server.act(mobile, "/personjournal/view"))["detail_person_journal"].asJsonObject

    /**
     * Diaries are published with state "2" for public and "1" for private. The notepad code is
     * looked up on every write.
     */
    private fun write(mobile: String, day: LocalDate, text: String, public: Boolean = true) {
        data(server.act(mobile, "/diary/publish", "journal_code", notepadOf(mobile)["journal_code"].asString,
            "date", day.toString(), "content_html", text, "publish_state", if (public) "2" else "1"))
    }

    /**
     * Both users turn matching on and then request each other. data() fails the test unless both
     * requests return code 10000.
     */
    private fun match(a: String, b: String) {
        server.act(a, "/personjournal/matchswitch", "switch_state", "1")
        server.act(b, "/personjournal/matchswitch", "switch_state", "1")
        data(server.act(a, "/personjournal/request", "target_journal_code", notepadOf(b)["journal_code"].asString))
        data(server.act(b, "/personjournal/request", "target_journal_code", notepadOf(a)["journal_code"].asString))
    }

    /**
     * screen<F>() counts a fragment only once its view exists, so a fragment that is still in the
     * manager but torn down reads as absent.
     */
    private inner class Screen(val activity: MainActivity) {
        val navHost = activity.navHost
        val nav: NavController get() = navHost.navController
        val destination get() = nav.currentDestination?.id
        inline fun <reified F : Fragment> screen(): F? =
            navHost.childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.takeIf { it.view != null }
        val merged get() = screen<MergedDiariesFragment>()
        /**
         * Null until the merged list has its adapter, so polling it before the list loads does not
         * throw.
         */
        val mergedTexts get() = (merged!!.binding.diaryListRv.adapter as DiaryListAdapter?)?.data?.map { it.content }
    }

    /** The refresh header is gone (a pull-up before that is ignored). */
    private val MergedDiariesFragment.idle get() = binding.refreshLoadMoreSrl.state == RefreshState.None

    /** Starts the app (consent and guide seen, no session yet: the sign landing), then signs in as [mobile] the way sign-in stores a session. */
    private fun startAs(mobile: String): Screen {
        // Signing in after the landing is reached means the app starts without a session, and
        // later navigations use the stored one.
        val screen = Screen(start())
        until("sign landing") { screen.destination == xxx.imrock.dw.app.R.id.signUseless }
        signInAs(mobile)
        return screen
    }

    private fun signInAs(mobile: String) {
        // The session can be replaced mid-test, which n10 uses to see the same screen as the other
        // user.
        StandIn.signIn(app, mobile)
    }

    /** As the notepad tile on home opens the notepad. */
    private fun Screen.openNotepad(hasNamingInit: Boolean) {
        // The router reads hasNamingInit: false leads to the naming screen, and true leads to the
        // merged diaries (see n1).
        nav.navigate(R.id.not_nav_graph, bundleOf("hasNamingInit" to hasNamingInit))
    }

    /**
     * Waits for the exact diary count and an idle refresh header, so a load-more or refresh
     * started right after is not dropped.
     */
    private fun Screen.openMerged(diaries: Int): MergedDiariesFragment {
        openNotepad(true)
        idle() // the navigation's fragment transactions: the screen shown before is gone
        until("$diaries merged diaries") { merged != null && mergedTexts?.size == diaries && merged!!.idle }
        return merged!!
    }

    private val dot = DateTimeFormatter.ofPattern("yyyy.MM.dd")

    /**
     * Returns the notepad code that the server uses for requests and for the notepadId arguments.
     */
    private fun codeOf(mobile: String) = notepadOf(mobile)["journal_code"].asString

    /**
     * Names of the notepads matched with the user's notepad, from the view endpoint's simple_list.
     */
    private fun matchedNames(mobile: String) =
        data(server.act(mobile, "/personjournal/view"))["simple_list"].asJsonArray.map { it.asJsonObject["journal_name"].asString }

    /** The item with this title in the popup menu shown. */
    private fun clickPopupItem(title: String) {
        // Popup menus get their own window, so every root view is searched, and the last list
        // found belongs to the newest window.
        val wm = WindowManagerGlobal.getInstance()
        until("popup menu") { wm.viewRootNames.any { listIn(wm.getRootView(it)) != null } }
        val list = wm.viewRootNames.mapNotNull { listIn(wm.getRootView(it)) }.last()
        // Items are matched by their toString() against the title; if no item matches, first()
        // throws.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        // performItemClick triggers the list's item listener just as a tap on that row would.
        list.performItemClick(list, position, list.adapter.getItemId(position))
    }

    /**
     * Depth-first search that returns the first AbsListView under the view, or null if there is
     * none.
     */
    private fun listIn(view: View): AbsListView? = when (view) {
        is AbsListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Scrolling binds the row and idle() lays it out; a row that is still unbound fails at !!.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The calendar grid shows a gem on [day] (a day with my diary). */
    private fun RecyclerView.gemOn(day: Int) = row(day - 1).findViewById<View>(R.id.day_own_gem_iv).visibility == View.VISIBLE

    /** As a fling of the wheel ends on [value] (the listeners hear it). */
    private fun NumberPicker.scrollTo(value: Int) =
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(this, value, true)

    /** Swipes the recommended pages to [page] (from a neighbour, so the page is selected anew). */
    private fun RecommendedFragment.select(page: Int) {
        // Jumping to a neighbour first ensures the target page is selected anew even if it is
        // current. Page 0 goes through page 1, and any other page goes through the one before it.
        val pager = binding.notepadDisplayViewPager
        pager.setCurrentItem(if (page > 0) page - 1 else page + 1, false)
        pager.setCurrentItem(page, false)
    }

    /** [click] opens the destination [className] with [argument]. */
    private fun opens(screen: Screen, className: String, argument: String, click: () -> Unit) {
        // Passes when some argument of the new back-stack entry equals argument, whatever its key.
        // It then returns and waits for the merged list, so the next call starts from there.
        click()
        until(className) { screen.className() == className }
        val arguments = screen.nav.currentBackStackEntry!!.arguments!!
        assertTrue(arguments.keySet().any { arguments.get(it) == argument })
        screen.nav.navigateUp()
        until("merged again") { screen.merged != null }
    }

    /**
     * Destinations that are not fragments yield null, so they never match a class name.
     */
    private fun Screen.className() = (nav.currentDestination as? FragmentNavigator.Destination)?.className

    // ------------------------------------------------------------------ jobs

    @Test
    fun n1RouterGoesToNamingTheFirstTimeElseToMergedDiaries() {
        // A user with no notepad reaches the naming screen. The second user, whose notepad is
        // open, reaches the merged list showing its name, and going up from either returns to the
        // landing.
        val screen = startAs(user())
        screen.openNotepad(false)
        until("naming") { screen.destination == R.id.notNamingCreate }
        screen.nav.navigateUp()
        until("back where it was") { screen.destination == xxx.imrock.dw.app.R.id.signUseless }

        signInAs(user(notepad = "我的本"))
        screen.openNotepad(true)
        until("merged diaries") { screen.merged?.binding?.topNotepadNameTv?.text?.toString() == "我的本" }
        screen.nav.navigateUp()
        until("back where it was") { screen.destination == xxx.imrock.dw.app.R.id.signUseless }
    }

    @Test
    fun n2NameAndOpenMyNotepad() {
        val me = user()
        val screen = startAs(me)
        screen.openNotepad(false)
        until("naming") { screen.screen<NamingCreateFragment>() != null }
        val naming = screen.screen<NamingCreateFragment>()!!.binding
        // Confirm stays disabled until a name is entered, and a name of spaces alone still leaves
        // it disabled.
        assertFalse(naming.confirmButton.isEnabled)
        naming.editText.setText("   ")
        assertFalse(naming.confirmButton.isEnabled)
        naming.editText.setText("小记")
        assertTrue(naming.confirmButton.isEnabled)
        naming.confirmButton.performClick()
        until("merged diaries") { screen.merged?.binding?.topNotepadNameTv?.text?.toString() == "小记" }
        // The server now reports the notepad as open under the new name.
        assertEquals(1, notepadOf(me)["is_open"].asInt)
        assertEquals("小记", notepadOf(me)["journal_name"].asString)
        // Going up lands on the sign landing, not on naming, so naming left the back stack when
        // the merged screen opened.
        screen.nav.navigateUp()
        until("naming left the back stack") { screen.destination == xxx.imrock.dw.app.R.id.signUseless }
    }

    @Test
    fun n3MergedDiariesOfMyNotepadAndTheMatchedOnes() {
        val me = user("我的本")
        val friend = user("朋友的本")
        match(me, friend)
        val today = LocalDate.now()
        (1..10).forEach { write(me, today.minusDays(it + 2L), "我的旧日记$it") }
        write(me, today.minusDays(1), "我的日记", public = false)
        write(friend, today.minusDays(2), "朋友的公开日记")
        write(friend, today, "朋友的私密日记", public = false)
        val screen = startAs(me)
        // The first page holds 10 diaries, newest first: my private one from yesterday, then the
        // friend's public one.
        val merged = screen.openMerged(10)
        assertEquals(listOf("我的日记", "朋友的公开日记"), screen.mergedTexts!!.take(2))

        merged.binding.refreshLoadMoreSrl.autoLoadMore()
        // Loading more adds the last two, and the oldest diary, from 12 days ago, ends the list.
        until("the next page") { screen.mergedTexts?.size == 12 && merged.binding.refreshLoadMoreSrl.state == RefreshState.None }
        assertEquals("我的旧日记10", screen.mergedTexts!!.last())

        write(me, today, "今天的日记")
        merged.binding.refreshLoadMoreSrl.autoRefresh()
        // A refresh goes back to a single page of 10, headed by the diary written today.
        until("refreshed") { screen.mergedTexts?.size == 10 && screen.mergedTexts!![0] == "今天的日记" }

        // a diary opens in the reader, the write button opens the editor on my notepad: both are
        // another area's destinations, asked for by deep link
        val diary = merged.viewModel.diaries.value!![1].id
        opens(screen, "xxx.imrock.dw.app.diary.ReadingFragment", diary) {
            merged.binding.diaryListRv.row(1).performClick()
        }
        // The editor opens on my notepad, so its argument is my notepad code.
        opens(screen, "xxx.imrock.dw.app.diary.EditorFragment", codeOf(me)) {
            screen.merged!!.binding.bottomNavWritingBtn.performClick()
        }
    }

    @Test
    fun n4NotepadCalendarPicksADayToFilterBy() {
        val me = user("日历本")
        val lastMonth = LocalDate.now().minusMonths(1)
        write(me, lastMonth.withDayOfMonth(10), "十号的日记")
        write(me, lastMonth.withDayOfMonth(20), "二十号的日记")
        val screen = startAs(me)
        val merged = screen.openMerged(2)
        merged.binding.bottomNavCalendarBtn.performClick()
        until("calendar") { screen.screen<CalendarFragment>() != null }
        val calendar = screen.screen<CalendarFragment>()!!.binding
        val month = DateTimeFormatter.ofPattern("yyyy.MM")
        until("this month") { calendar.topCurrentYMTv.text.toString() == LocalDate.now().format(month) }
        // Clearing stays disabled until a day is picked.
        assertFalse(calendar.topClearPickedBtn.isEnabled)

        // The grid has one cell per day of the month, so day d sits at position d - 1.
        calendar.topMonthBackwardBtn.performClick()
        until("last month") {
            calendar.topCurrentYMTv.text.toString() == lastMonth.format(month) &&
                calendar.calDateCardGridRv.adapter?.itemCount == lastMonth.lengthOfMonth()
        }
        until("gems on the days with diaries") {
            (1..lastMonth.lengthOfMonth()).filter { calendar.calDateCardGridRv.gemOn(it) } == listOf(10, 20)
        }

        // the year/month picker moves to another month
        calendar.topCurrentYMTv.performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The wheels are set through the private setValueInternal with notify on, so the dialog's
        // listeners hear the change.
        picker.findViewById<NumberPicker>(R.id.month_picker).scrollTo(LocalDate.now().monthValue)
        picker.findViewById<NumberPicker>(R.id.year_picker).scrollTo(LocalDate.now().year)
        (picker as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("this month again") { calendar.topCurrentYMTv.text.toString() == LocalDate.now().format(month) }
        calendar.topMonthBackwardBtn.performClick()
        until("last month again") { calendar.topCurrentYMTv.text.toString() == lastMonth.format(month) && calendar.calDateCardGridRv.gemOn(10) }

        // Position 9 is the 10th. Picking it closes the calendar and filters the merged list to
        // that day.
        calendar.calDateCardGridRv.row(9).performClick()
        until("one day") {
            screen.screen<CalendarFragment>() == null && screen.mergedTexts == listOf("十号的日记") &&
                merged.binding.refreshLoadMoreSrl.state == RefreshState.None
        }
        // The picked day is shown in the yyyy.MM.dd form, and the write button is hidden while a
        // day is picked.
        assertEquals(lastMonth.withDayOfMonth(10).format(dot), merged.binding.bottomCurrentDateTv.text.toString())
        assertEquals(View.VISIBLE, merged.binding.bottomCurrentDateTv.visibility)
        assertEquals(View.GONE, merged.binding.bottomNavWritingBtn.visibility)

        // Tapping the date reopens the calendar on that day. Clearing the pick brings back both
        // diaries and the write button.
        merged.binding.bottomCurrentDateTv.performClick()
        until("calendar on the picked day") { screen.screen<CalendarFragment>()?.binding?.topClearPickedBtn?.isEnabled == true }
        screen.screen<CalendarFragment>()!!.binding.topClearPickedBtn.performClick()
        until("all diaries") { screen.mergedTexts?.size == 2 }
        assertEquals(View.VISIBLE, merged.binding.bottomNavWritingBtn.visibility)
    }

    @Test
    fun n5MyNotepadDetailEditsNameDescriptionAndThemeAndListsMatches() {
        val me = user("旧名字")
        // next is read before user() increments it, so the name gets this run's unique suffix.
        val friendName = "朋友本$next"
        val friend = user(friendName)
        match(me, friend)
        val screen = startAs(me)
        screen.openMerged(0).binding.bottomNavDetailBtn.performClick()
        // Two rows are expected: my notepad's head and the one matched notepad.
        until("detail") { screen.screen<DetailFragment>()?.binding?.notepadRecyclerView?.adapter?.itemCount == 2 }
        val detail = screen.screen<DetailFragment>()!!.binding
        // The head is rebound on each use because row(0) may return a new view after the list
        // refreshes.
        val head = { NotDetailListHeadNpMineBinding.bind(detail.notepadRecyclerView.row(0)) }
        until("my notepad") { head().notepadNameTv.text.toString() == "旧名字" }
        assertEquals(listOf(friendName), texts(detail.notepadRecyclerView.row(1)).take(1))

        head().updateNameBtn.performClick()
        until("name input") { detail.detailInputCiv.visibility == View.VISIBLE }
        assertEquals("旧名字", detail.detailInputCiv.getInput())
        // A single space leaves confirm disabled, just as an empty name does.
        detail.detailInputCiv.realEditText.setText(" ")
        assertFalse(detail.detailInputCiv.confirmButton.isEnabled)
        detail.detailInputCiv.realEditText.setText("新名字")
        detail.detailInputCiv.confirmButton.performClick()
        until("renamed") { detail.detailInputCiv.visibility == View.GONE && head().notepadNameTv.text.toString() == "新名字" }
        assertEquals("新名字", notepadOf(me)["journal_name"].asString)

        head().updateDescBtn.performClick()
        until("description input") { detail.detailInputCiv.visibility == View.VISIBLE }
        detail.detailInputCiv.realEditText.setText("写给自己")
        detail.detailInputCiv.confirmButton.performClick()
        until("described") { head().notepadDescTv.text.toString() == "写给自己" }
        assertEquals("写给自己", notepadOf(me)["desc"].asString)

        head().theme4RadioBtn.performClick()
        // The server's cover_type changes first, and the checked radio button follows.
        until("theme 4") { notepadOf(me)["cover_type"].asInt == 4 }
        until("theme shown") { head().theme4RadioBtn.isChecked }

        detail.notepadRecyclerView.row(1).performClick()
        until("the matched notepad's diaries") { screen.destination == R.id.notOthersDiaries }
        // Opening a matched row passes that notepad's code as notepadId.
        assertEquals(codeOf(friend), screen.nav.currentBackStackEntry!!.arguments!!.getString("notepadId"))
    }

    @Test
    fun n6TurnOnMatching() {
        val me = user("待匹配的本")
        val screen = startAs(me)
        val merged = screen.openMerged(0)
        // The match button's target depends on the loaded notepad: with matching off it leads to
        // the turn-on screen, and with it on (n7) to the recommendations.
        until("notepad loaded") { merged.viewModel.savedNotepad.value != null }
        merged.binding.topMatchBtn.performClick()
        until("turn on") { screen.screen<TurnOnMatchFragment>() != null }
        screen.screen<TurnOnMatchFragment>()!!.binding.turnOnMatchBtn.performClick()
        until("recommended") { screen.destination == R.id.notRecommended }
        // The switch is on at the server, and going up skips the turn-on screen back to the merged
        // list.
        assertEquals(1, notepadOf(me)["match_switch"].asInt)
        screen.nav.navigateUp()
        until("merged diaries") { screen.destination == R.id.notMergedDiaries }
    }

    @Test
    fun n7RecommendedNotepadsSendARequestAndTurnMatchingOff() {
        val me = user("找朋友的本", matching = true)
        val name = "被推荐的本$next"
        val other = user(name, matching = true)
        // A third matching user makes sure there is more than one recommended notepad to page
        // between.
        user("另一个被推荐的本", matching = true)
        write(other, LocalDate.now(), "公开的一篇")
        val screen = startAs(me)
        val merged = screen.openMerged(0)
        until("notepad loaded") { merged.viewModel.savedNotepad.value?.isMatchOpened == true }
        merged.binding.topMatchBtn.performClick()
        until("recommended") { screen.screen<RecommendedFragment>()?.viewModel?.items?.any { it.name == name } == true }
        val recommended = screen.screen<RecommendedFragment>()!!
        recommended.select(recommended.viewModel.items.indexOfFirst { it.name == name })
        until("the notepad shown") { recommended.binding.npInfoGroup.visibility == View.VISIBLE && recommended.binding.bottomMatchItBtn.isEnabled }
        // The stats line counts one public diary, no requests received and no past matches.
        assertEquals("1篇公开日记 · 被申请匹配0次 · 匹配过0次", recommended.binding.npSttDataTv.text.toString())

        recommended.binding.bottomMatchItBtn.performClick()
        // Once the request is sent, the button shows the sent state and stays disabled. The other
        // user's newest notice links to the request screen.
        until("request sent") { recommended.binding.bottomMatchItBtn.text.toString() == "已发送匹配请求" }
        assertFalse(recommended.binding.bottomMatchItBtn.isEnabled)
        val notice = data(server.act(other, "/notice/receivelist", "page", "1"))["receive_list"].asJsonArray[0].asJsonObject
        assertEquals("notepad/request", notice["jump_page"].asString)

        recommended.binding.bottomMoreActBtn.performClick()
        // The menu's close-matching item turns the switch off at the server and returns to the
        // merged list.
        clickPopupItem("关闭匹配")
        until("back at merged diaries") { screen.destination == R.id.notMergedDiaries }
        assertEquals(0, notepadOf(me)["match_switch"].asInt)
    }

    @Test
    fun n8AnotherNotepadsPublicDiariesAskToMatch() {
        val me = user("看看别人", matching = true)
        val name = "别人的本$next"
        val other = user(name, matching = true)
        user("又一个被推荐的本", matching = true)
        // The public diary is from yesterday and the private one from today; only the public diary
        // must appear.
        write(other, LocalDate.now().minusDays(1), "他的公开日记")
        write(other, LocalDate.now(), "他的私密日记", public = false)
        val screen = startAs(me)
        screen.openMerged(0)
        screen.nav.navigate(R.id.notActionMerged2Recommended)
        until("recommended") { screen.screen<RecommendedFragment>()?.viewModel?.items?.any { it.name == name } == true }
        val recommended = screen.screen<RecommendedFragment>()!!
        val page = recommended.viewModel.items.indexOfFirst { it.name == name }
        recommended.select(page)
        // Child 0 of the ViewPager2 is its RecyclerView, and the page's view holder must exist
        // before it can be clicked.
        until("page shown") { (recommended.binding.notepadDisplayViewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page) != null }
        (recommended.binding.notepadDisplayViewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView.performClick()

        until("their diaries") { screen.screen<OthersDiariesFragment>()?.binding?.topNotepadNameTv?.text?.toString() == name }
        val others = screen.screen<OthersDiariesFragment>()!!.binding
        // Two items means the one public diary plus a closing row of text; the more-actions button
        // is hidden because the notepads are not matched.
        until("public ones and the foot") { others.publicDiariesRv.adapter?.itemCount == 2 }
        assertEquals(listOf("他的公开日记"), (others.publicDiariesRv.adapter as DiaryListAdapter).data.map { it.content })
        assertEquals(listOf("匹配后可以看到更多日记"), texts(others.publicDiariesRv.row(1)))
        assertEquals(View.GONE, others.bottomMoreActBtn.visibility)
    }

    @Test
    fun n9DismissAMatch() {
        val me = user("要分开的本")
        val name = "曾经的朋友$next"
        val friend = user(name)
        match(me, friend)
        write(friend, LocalDate.now(), "朋友的日记")
        val screen = startAs(me)
        // the notice of the match made opens the match
        val notice = data(server.act(me, "/notice/receivelist", "page", "1"))["receive_list"].asJsonArray[0].asJsonObject
        // The notice's jump_page and jump_string, appended to the app's link prefix, form the deep
        // link the notices screen would follow.
        screen.nav.navigate(Uri.parse("mybj://app." + notice["jump_page"].asString + notice["jump_string"].asString))
        until("the match") { screen.screen<MatchDismissFragment>()?.binding?.summaryView?.let { texts(it).contains(name) } == true }
        screen.nav.navigateUp()

        screen.openMerged(1)
        // The friend's notepad opens by global action. The more-actions button appears only
        // because the notepads are matched.
        screen.nav.navigate(R.id.actionGlobal2OthersNpDiaries, bundleOf("notepadId" to codeOf(friend)))
        until("their diaries, matched") { screen.screen<OthersDiariesFragment>()?.binding?.bottomMoreActBtn?.visibility == View.VISIBLE }
        screen.screen<OthersDiariesFragment>()!!.binding.bottomMoreActBtn.performClick()
        until("dismiss") { screen.screen<MatchDismissFragment>() != null }
        val dismiss = screen.screen<MatchDismissFragment>()!!.binding
        until("their notepad") { texts(dismiss.summaryView).contains(name) }

        dismiss.secondButton.performClick()
        clickPopupItem("解除匹配")
        // Dismissing takes the menu item and then the positive button of the confirming alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until("back at their diaries") { screen.destination == R.id.notOthersDiaries }
        // The server lists no matches any more, and the others' screen hides its more-actions
        // button once it reloads.
        assertEquals(emptyList<String>(), matchedNames(me))
        until("not matched any more") { screen.screen<OthersDiariesFragment>()?.binding?.bottomMoreActBtn?.visibility == View.GONE }
    }

    @Test
    fun n10AnswerAMatchRequestFromItsNotice() {
        val me = user("被请求的本", matching = true)
        val name = "来请求的本$next"
        val other = user(name, matching = true)
        write(me, LocalDate.now(), "我写的")
        write(other, LocalDate.now().minusDays(1), "他写的")
        // The request comes from the other user, so the newest notice for me links to it.
        data(server.act(other, "/personjournal/request", "target_journal_code", codeOf(me)))
        val screen = startAs(me)
        // as the notices screen opens a notice's link
        val notice = data(server.act(me, "/notice/receivelist", "page", "1"))["receive_list"].asJsonArray[0].asJsonObject
        screen.nav.navigate(Uri.parse("mybj://app." + notice["jump_page"].asString + notice["jump_string"].asString))
        until("the request") { screen.screen<MatchRequestFragment>()?.binding?.matchAgreeOrStateBtn?.visibility == View.VISIBLE }
        val request = screen.screen<MatchRequestFragment>()!!.binding
        assertTrue(texts(request.matchApplicantInfoSdv).contains(name))
        assertEquals("忽略", request.matchIgnoreBtn.text.toString())

        request.matchAgreeOrStateBtn.performClick()
        until("agreed") { request.matchAgreeOrStateBtn.text.toString() == "已同意" }
        assertFalse(request.matchAgreeOrStateBtn.isEnabled)
        // Agreeing disables the state button and removes the ignore button.
        assertEquals(View.GONE, request.matchIgnoreBtn.visibility)
        assertEquals(listOf(name), matchedNames(me))

        // both see each other's diaries merged
        screen.openMerged(2)
        assertEquals(listOf("我写的", "他写的"), screen.mergedTexts)
        // The session is switched before going up, so the reopened merged list loads as the other
        // user.
        signInAs(other)
        screen.nav.navigateUp()
        screen.openMerged(2)
        assertEquals(listOf("我写的", "他写的"), screen.mergedTexts)
    }

    // ------------------------------------------------------------------ rules

    @Test
    fun requestStatesIgnoredAndAlreadyAnswered() {
        val me = user("收请求的本", matching = true)
        val first = user("先来的$next", matching = true)
        val second = user("后来的$next", matching = true)
        data(server.act(first, "/personjournal/request", "target_journal_code", codeOf(me)))
        data(server.act(second, "/personjournal/request", "target_journal_code", codeOf(me)))
        // Notices are listed newest first, so the second request's id comes first. Each id is the
        // text after "requestId=" in the link.
        val (secondId, firstId) = data(server.act(me, "/notice/receivelist", "page", "1"))["receive_list"].asJsonArray
            .map { it.asJsonObject["jump_string"].asString.substringAfter("requestId=") }
        // State 2 is set at the server before the app starts, so the screen must open already
        // showing agreement.
        data(server.act(me, "/personjournal/dealrequeststate", "target_request_code", firstId, "target_state", "2"))
        val screen = startAs(me)

        screen.nav.navigate(Uri.parse("mybj://app.notepad/request?requestId=$firstId"))
        until("already agreed") { screen.screen<MatchRequestFragment>()?.binding?.matchAgreeOrStateBtn?.text?.toString() == "已同意" }
        assertFalse(screen.screen<MatchRequestFragment>()!!.binding.matchAgreeOrStateBtn.isEnabled)
        screen.nav.navigateUp()

        screen.nav.navigate(Uri.parse("mybj://app.notepad/request?requestId=$secondId"))
        until("pending") { screen.screen<MatchRequestFragment>()?.binding?.matchIgnoreBtn?.visibility == View.VISIBLE }
        val request = screen.screen<MatchRequestFragment>()!!.binding
        request.matchIgnoreBtn.performClick()
        until("ignored") { request.matchAgreeOrStateBtn.text.toString() == "已忽略" }
        assertFalse(request.matchAgreeOrStateBtn.isEnabled)
        // Only the agreed request made a match, and the ignored one has state 3 at the server.
        assertEquals(1, matchedNames(me).size)
        assertEquals(3, data(server.act(me, "/personjournal/requestview", "target_object_code", secondId))["common_match_request"].asJsonObject["request_state"].asInt)
    }

    @Test
    fun aPickedDayStaysPickedWhenMoreIsLoaded() {
        val me = user("翻页的本")
        val lastMonth = LocalDate.now().minusMonths(1)
        (1..12).forEach { write(me, lastMonth.withDayOfMonth(it), "${it}号") }
        val screen = startAs(me)
        val merged = screen.openMerged(10)
        merged.binding.bottomNavCalendarBtn.performClick()
        until("calendar") { screen.screen<CalendarFragment>() != null }
        val calendar = screen.screen<CalendarFragment>()!!.binding
        calendar.topMonthBackwardBtn.performClick()
        until("last month") { calendar.calDateCardGridRv.adapter?.itemCount == lastMonth.lengthOfMonth() && calendar.calDateCardGridRv.gemOn(5) }
        calendar.calDateCardGridRv.row(4).performClick()
        // Position 4 is the 5th, so only that day's diary remains.
        until("the 5th") { screen.mergedTexts == listOf("5号") && merged.idle }

        merged.binding.refreshLoadMoreSrl.autoLoadMore()
        // Page 2 loads with the day still picked, and the list still holds only the 5th's diary.
        until("page 2 loaded") { merged.viewModel.pageIndex == 2 && merged.binding.refreshLoadMoreSrl.state == RefreshState.None }
        assertEquals(listOf("5号"), screen.mergedTexts)
    }
}
