/*
 * Drives the home screen of MainActivity under Robolectric against StandIn.server. Each test first
 * creates users and journals through the server's API and stores a session with StandIn.signIn;
 * then it starts the app and waits until home has finished its first load. Helpers fetch large
 * pages from the ViewPager2 or cells from the grid once they are shown, switch between the two
 * forms with the toggle button, and, through opens, tap into a destination and come back. The
 * tests check journal order, the create, join and world entries and their limit at five journals,
 * the chosen form surviving navigation, refresh by pulling and by broadcast, and the
 * unread-message dot.
 */
package xxx.imrock.dw.app.home

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.home.main.MainViewModel
import app.net.api.StandIn
import app.net.api.current
import app.net.api.idle
import app.net.api.nav
import app.net.api.start
import app.net.api.texts
import app.net.api.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.R
import xxx.imrock.dw.network.NetworkInitializer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class HomeTest {

    /**
     * Each test uses its own mobile numbers, so the users and journals it creates on this server
     * do not collide with another test's.
     */
    private val server = StandIn.server
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    /** A user signed in as sign-in leaves it, with journals of these names; the first [active] have a partner. */
    private fun signedIn(mobile: String, vararg journals: String, active: Int = 0): List<String> {
        // The partner's number keeps the same length: a 1 goes first and the rest of the mobile
        // follows reversed. For example, "1234" gives "1432".
        val partner = "1" + mobile.drop(1).reversed()
        server.addUser("86", mobile, "secret")
        server.addUser("86", partner, "secret")
        // Journals are created in argument order, and their codes are returned in that order. Only
        // the first active journals get the partner joined, which is what gives the owner unread
        // notices.
        val codes = journals.mapIndexed { i, name ->
            val data = server.act(mobile, "/journal/create", "journal_name", name, "member_name", "我")["data"]
            data.asJsonObject["detail_journal"].asJsonObject["journal_code"].asString.also {
                if (i < active) server.act(partner, "/journal/join", "journal_code", it, "member_name", "友")
            }
        }
        // The session is stored last, once all the server data exists, so the app's first load
        // sees everything.
        StandIn.signIn(context, mobile)
        return codes
    }

    /** Starts the app (it goes home). */
    private fun startHome(journalCount: Int) {
        // androidx.startup initializes once per JVM, not per test: read the session as a new process would
        NetworkInitializer().create(context)
        activity = start()
        nav = activity.nav
        // Waits until home is the current destination and its refresh layout is inflated, because
        // the next line looks up the view model from the current fragment.
        until { nav.currentDestination?.id == R.id.nav_journal_main && view(R.id.book_stage_refresh_srl) != null }
        // the first load: the server's answer is in, the spinner gone
        val model = ViewModelProvider(activity.current<Fragment>())[MainViewModel::class.java]
        until {
            model.hasNewMsg.value != null && !(view(R.id.book_stage_refresh_srl) as SwipeRefreshLayout).isRefreshing &&
                pager().adapter?.itemCount == journalCount + 4
        }
        // a load that changes the list turns the pages back to the first one 300 ms later
        idle(1_000)
    }

    private fun pager() = activity.findViewById<ViewPager2>(R.id.stage_large_page_vp)
    private fun grid() = activity.findViewById<RecyclerView>(R.id.stage_small_grid_rv)
    private fun view(id: Int) = activity.findViewById<View>(id)

    /**
     * Turns the pager without animation, then reads the item from ViewPager2's inner RecyclerView,
     * which is its first child.
     */
    private fun page(position: Int): View {
        pager().setCurrentItem(position, false)
        return shown(pager().getChildAt(0) as RecyclerView, position)
    }

    private fun cell(position: Int): View = shown(grid(), position)

    /**
     * findViewHolderForAdapterPosition returns null until the position has been laid out, so this
     * waits for a bound holder whose view is actually shown.
     */
    private fun shown(list: RecyclerView, position: Int): View {
        until { list.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun toggle() {
        val switcher = activity.findViewById<ViewSwitcher>(R.id.stage_view_switcher)
        // Remembers which child is displayed, so the wait ends only once the switcher has really
        // flipped, whichever form was showing before.
        val shown = switcher.displayedChild
        view(R.id.book_stage_toggle_btn).performClick()
        until { switcher.displayedChild != shown }
    }

    /** Taps [view], checks where home went (graph, destination), comes back home; the arguments passed. */
    private fun opens(view: View, graph: Int, destination: Int): Bundle? {
        view.performClick()
        // Any destination other than home means the tap led somewhere. The idle that follows lets
        // the new screen settle before its ids are checked.
        until { nav.currentDestination?.id != R.id.nav_journal_main }
        idle(1_000)
        assertEquals(destination, nav.currentDestination!!.id)
        // The graph is checked through the destination's parent, so a matching destination id
        // reached under a different nested graph still fails.
        assertEquals(graph, nav.currentDestination!!.parent!!.id)
        // The arguments are read before popping, because the back-stack entry is gone afterwards.
        val arguments = nav.currentBackStackEntry!!.arguments
        nav.popBackStack()
        // Home is back once its switcher is shown again. The idle after it outlasts the 300 ms
        // page reset noted in startHome.
        until { activity.findViewById<View>(R.id.stage_view_switcher)?.isShown == true }
        idle(1_000)
        return arguments
    }

    /**
     * Drags the stage down until the spinner is let go refreshing. The layout tells its listener at
     * the end of the spinner's animation, which runs in drawing, which Robolectric does not do: the
     * end is called as drawing would.
     */
    private fun pull(layout: SwipeRefreshLayout) {
        // All events share one down time, as the events of a single gesture must.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, layout.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Twelve moves of 50 px carry the touch from 10 to 610, which the assertion below expects
        // to leave the layout refreshing on release.
        for (step in 1..12) touch(MotionEvent.ACTION_MOVE, 10f + step * 50)
        touch(MotionEvent.ACTION_UP, 610f)
        assertTrue(layout.isRefreshing)
        // Reaches SwipeRefreshLayout's private mRefreshListener by reflection and ends its
        // animation by hand, so this depends on that field's name.
        val spinnerEnd = SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (spinnerEnd.get(layout) as Animation.AnimationListener).onAnimationEnd(null)
    }

    @Test
    fun homeShowsJournalsAsPagesOrGridRefreshesAndLeadsToEachPlace() {
        // Only the second code is kept, because page 0 shows the newer journal: "读书" was created
        // after "旅行".
        val (_, newer) = signedIn("13700000101", "旅行", "读书", active = 2)
        startHome(2)
        assertTrue(texts(page(0)).contains("读书"))
        assertTrue(texts(page(1)).contains("旅行"))
        // The cover on page 0 opens that journal's diaries and passes its code as journalId.
        val journal = opens(page(0).findViewById(R.id.cover_view), R.id.jou_nav_graph, R.id.jouDiaries)
        assertEquals(newer, journal!!.getString("journalId"))

        toggle()
        assertTrue(grid().isShown)
        // Cells 0 to 4 are the two journals, newest first, followed by create, join and world.
        // Cell 5 is the notepad, opened further down.
        assertEquals(listOf("读书", "旅行", "创建", "加入", "世界"), (0..4).map { texts(cell(it)).first() })
        opens(cell(1), R.id.jou_nav_graph, R.id.jouDiaries)
        opens(cell(2), R.id.jou_create_ng, R.id.jouCreate)
        opens(cell(3), R.id.jou_search_ng, R.id.jouSearch)
        opens(cell(4), R.id.wor_nav_graph, R.id.worDiaries)
        // the notepad's router goes on at once: a user without a notepad names one first
        opens(cell(5), R.id.not_nav_graph, R.id.notNamingCreate)
        // the server counts unread notices (the partners joined); reading them puts the dot out
        assertEquals(View.VISIBLE, view(R.id.top_has_new_msg_dot_iv).visibility)
        opens(view(R.id.top_nav_messages_btn), R.id.app_nav_graph, R.id.appMessage)
        until { view(R.id.top_has_new_msg_dot_iv).visibility != View.VISIBLE }
        opens(view(R.id.top_nav_self_module_btn), R.id.self_nav_graph, R.id.selfMain)

        // pulling down refreshes; the new-diary broadcast reloads
        server.act("13700000101", "/journal/create", "journal_name", "电影", "member_name", "我")
        pull(view(R.id.book_stage_refresh_srl) as SwipeRefreshLayout)
        // Three journals plus the four fixed cells make 7. The fourth journal, created next and
        // reloaded by broadcast, makes 8.
        until { grid().adapter!!.itemCount == 7 }
        server.act("13700000101", "/journal/create", "journal_name", "音乐", "member_name", "我")
        activity.sendBroadcast(Intent("action.received.new_diary.transmission"))
        until { grid().adapter!!.itemCount == 8 }
    }

    @Test
    fun withoutJournalsHomeOffersCreateAndSearch() {
        signedIn("13700000102")
        startHome(0)
        // With no journals, page 0 is create and page 1 is join.
        assertTrue(texts(page(0)).contains("创建一本日记本"))
        assertTrue(texts(page(1)).contains("用邀请码加入日记本"))
        opens(page(1).findViewById(R.id.enter_button), R.id.jou_search_ng, R.id.jouSearch)
        opens(page(0).findViewById(R.id.enter_button), R.id.jou_create_ng, R.id.jouCreate)
        toggle()
        assertEquals(listOf("创建", "加入", "世界"), (0..2).map { texts(cell(it)).first() })
    }

    @Test
    fun atFiveJournalsCreateAndSearchAreClosed() {
        signedIn("13700000103", "一", "二", "三", "四", "五")
        startHome(5)
        assertTrue(texts(page(5)).contains("最多只能加入5本日记本，无法再创建"))
        // At five journals the create and join pages, 5 and 6, are still there but state the
        // limit, and their buttons have no click listener.
        assertFalse(page(5).findViewById<View>(R.id.enter_button).hasOnClickListeners())
        assertTrue(texts(page(6)).contains("最多只能加入5本日记本，无法再加入"))
        assertFalse(page(6).findViewById<View>(R.id.enter_button).hasOnClickListeners())
        toggle()
        // texts returns every text in a cell, so this sum also checks that each of the two cells
        // holds only that one label.
        assertEquals(listOf("已满5本", "已满5本"), texts(cell(5)) + texts(cell(6)))
        assertFalse(cell(5).hasOnClickListeners() || cell(6).hasOnClickListeners())
    }

    @Test
    fun theChosenFormStaysAfterComingBackAndTogglesBack() {
        signedIn("13700000104", "一")
        startHome(1)
        toggle()
        // With one journal, cell 1 is create. The grid chosen before leaving home is still the one
        // shown when coming back.
        opens(cell(1), R.id.jou_create_ng, R.id.jouCreate)
        assertTrue(grid().isShown)
        toggle()
        assertTrue(pager().isShown)
        assertFalse(grid().isShown)
    }

    @Test
    fun notificationTipHidesOrOpensSettingsAndTheDotLightsOnLikingOrComment() {
        // Set before home starts, so the notification tip is shown from the first load onward.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        signedIn("13700000105")
        startHome(0)
        val tip = view(R.id.notice_enable_tip_tv)
        assertTrue(tip.isShown)
        tip.performClick()
        idle(50)
        // Robolectric records the started intent instead of opening settings, and its action names
        // the app's notification settings screen.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        view(R.id.notice_tip_close_btn).performClick()
        idle(50)
        assertFalse(tip.isShown)

        val dot = view(R.id.top_has_new_msg_dot_iv)
        assertFalse(dot.isShown)
        // A liking broadcast alone lights the dot, which is checked after a short idle.
        activity.sendBroadcast(Intent("action.received.liking.transmission"))
        idle(50)
        assertTrue(dot.isShown)
    }
}
