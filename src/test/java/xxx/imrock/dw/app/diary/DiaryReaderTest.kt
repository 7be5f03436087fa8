/*
 * Drives the diary reader. Each test makes fresh users and diaries through server.act, signs a
 * user in, starts MainActivity and opens the reader with DiaryNavigator.openRead. It then clicks,
 * drags and picks menu items, and checks both the screen and the server's state. Notes sit in a
 * RecyclerView inside a SmartRefreshLayout, so paging and refresh are reached through synthetic
 * drags. The more menu lives in a popup window, found through the shadow window manager. The
 * page's WebView engine does not run here, so content delivery is checked through the JavaScript
 * the reader evaluates.
 */
package xxx.imrock.dw.app.diary

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.base.DiaryNavigator
import app.net.api.StandIn
import app.net.api.idle
import app.net.api.nav
import app.net.api.start
import app.net.api.until
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWindowManagerImpl
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.libs.peacock.RichTextView
import java.util.concurrent.atomic.AtomicInteger

/**
 * The diary reader (D2-D5), run from MainActivity against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class DiaryReaderTest {

    private val server = StandIn.server
    private lateinit var activity: MainActivity

    /**
     * account is the code that addUser returns. The server's users and attitudes are keyed by it.
     */
    private class User(val mobile: String, val account: String)

    private fun user(): User {
        /**
         * The shared counter gives each call a new number, padded to four digits: the first call
         * gives 13710000001, the next 13710000002.
         */
        val mobile = "1371000%04d".format(numbers.incrementAndGet())
        return User(mobile, server.addUser("86", mobile, "secret"))
    }

    /** A diary [author] writes on [date] in a new journal of theirs. */
    private fun diary(author: User, date: String, public: Boolean, html: String = "<p>今天去看海</p>"): String {
        // Every diary gets a new journal of its own, so no two diaries share one.
        val journal = server.act(author.mobile, "/journal/create", "journal_name", "海边", "member_name", "阿海")
            .getAsJsonObject("data").getAsJsonObject("detail_journal")["journal_code"].asString
        return server.act(author.mobile, "/diary/publish", "journal_code", journal, "date", date, "weather", "3",
            "mood", "2", "content_html", html, "content_html_images", "[]", "publish_state", if (public) "2" else "1")
            .getAsJsonObject("data").getAsJsonObject("publish_diary")["diary_code"].asString
    }

    /** Starts the app signed in as [user] (it goes home) and opens the diary by its deep link, as the lists do. */
    private fun open(user: User, diaryCode: String) {
        StandIn.signIn(ApplicationProvider.getApplicationContext(), user.mobile)
        // Each call starts a new activity and points the field at it, so the helpers always act on
        // the latest one.
        activity = start()
        DiaryNavigator.openRead(activity.nav, diaryCode)
        // The date view appearing means the reader's layout is in place; its text may still be
        // loading.
        until("the diary head") { activity.findViewById<View>(R.id.formatDateTv) != null }
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Every click is followed by 400 ms of looper time for popups and posted work.
        idle(400)
    }

    /** A finger drawn over [view] from [fromY] to [toY]. */
    private fun drag(view: View, fromY: Float, toY: Float) {
        // The gesture is a down, ten moves about 16 ms apart, then an up. The moves take equal
        // steps, so going from 80% to 10% of the height each step is 7% of the height.
        val start = SystemClock.uptimeMillis()
        val x = view.width / 2f
        // Every event carries the down time as its start, so the layout sees a single gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, fromY, 0))
        for (i in 1..10) {
            // idle(16) moves the clock that the events are stamped with, which gives the drag a
            // speed.
            idle(16)
            view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                fromY + (toY - fromY) * i / 10, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0))
        idle()
    }

    /**
     * Throws NoSuchElementException if the server has no diary with that code.
     */
    private fun diaryState(code: String): JsonObject =
        server.state().getAsJsonArray("diaries").map { it.asJsonObject }.first { it["diary_code"].asString == code }

    private fun userState(user: User): JsonObject =
        server.state().getAsJsonArray("users").map { it.asJsonObject }.first { it["account_code"].asString == user.account }

    /**
     * Null when the user holds no attitude, which is what withdrawing one leaves.
     */
    private fun attitudeOf(code: String, user: User): Int? = diaryState(code).getAsJsonObject("attitudes")[user.account]?.asInt

    private fun text(id: Int): String? = activity.findViewById<TextView>(id)?.text?.toString()

    private fun noteTexts(): List<String> = textsIn(activity.findViewById(R.id.contentDetailRv), R.id.noteContentTv)

    private fun textsIn(view: View, id: Int): List<String> =
        descendants(view).filter { it.id == id }.map { (it as TextView).text.toString() }.toList()

    /**
     * Lazily yields the view itself first, then its children depth-first.
     */
    private fun descendants(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { descendants(g.getChildAt(it)) } } ?: emptySequence())

    /** The "more" popup menu: the titles it offers. */
    private fun moreMenu(): ListView {
        click(R.id.bottomMoreActBtn)
        // The popup menu has its own window outside the activity's tree. So the windows the shadow
        // window manager holds are searched, newest first, for the first ListView.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
        return windows.reversed().asSequence().flatMap { descendants(it) }.filterIsInstance<ListView>().first()
    }

    /**
     * Titles are read from the adapter's menu items, not from the row views.
     */
    private fun ListView.titles() = (0 until adapter.count).map { (adapter.getItem(it) as MenuItem).title.toString() }

    private fun chooseMore(title: String) {
        val list = moreMenu()
        val position = list.titles().indexOf(title)
        // Clicks the row as the list would, passing the row, its position and its id.
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        idle(400)
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The latest dialog is searched, not the activity, because the note and report inputs live in
     * dialogs.
     */
    private fun <T : View> inDialog(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)

    @Test
    fun readerSeesAnotherUsersPublicDiaryDeclaresSwitchesAndWithdrawsAnAttitudeAndFavouritesIt() {
        val reader = user()
        // The author is a second new user, so the reader sees someone else's diary.
        val code = diary(user(), "2024-05-01", public = true)
        open(reader, code)
        assertEquals("2024.05.01", text(R.id.formatDateTv))
        assertEquals("写于《海边》", text(R.id.bookNameTv))
        // the page loads (the WebView's engine is not run here) and is handed the content
        val web = activity.findViewById<RichTextView>(R.id.richTextView)
        // Reporting progress 100 through the chrome client is what makes the reader pass the
        // content to the page.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        idle(200)
        assertEquals("Peacock.setRichTextHtmlStr('<p>今天去看海</p>');", shadowOf(web).lastEvaluatedJavascript)

        // Attitude 1 is declared first. Choosing 3 then switches to 3, and choosing 3 again
        // withdraws it, leaving none (null).
        for ((button, expected) in listOf(R.id.bda_attitude1_btn to 1, R.id.bda_attitude3_btn to 3, R.id.bda_attitude3_btn to null)) {
            Thread.sleep(450) // the declare button takes one click per 400 ms
            click(R.id.bottomDeclareBtn)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bdaPopAttitudesBtg).visibility)
            click(button)
            until("attitude $expected") { attitudeOf(code, reader) == expected }
            until("the popup to close") { activity.findViewById<View>(R.id.bdaPopAttitudesBtg).visibility == View.GONE }
            // With only this reader's attitude 3, the counts row shows 1 in the third place.
            if (expected == 3) until("the counts") { textsIn(activity.findViewById(R.id.drVhAttitudeRv), View.NO_ID) == listOf("0", "0", "1", "0") }
        }

        click(R.id.favoriteBtn)
        // Favouriting adds the code to the reader's collected list on the server.
        until("favourite") { userState(reader).getAsJsonArray("collected").any { it.asString == code } }
    }

    @Test
    fun readerPostsTwoNotesTheyShowAndTheCountRises() {
        val reader = user()
        val code = diary(user(), "2024-05-02", public = true)
        open(reader, code)

        // Each note is sent from the comment dialog and awaited before the next, so the notes show
        // in the order they were sent.
        for (text in listOf("写得真好", "我也想去")) {
            click(R.id.bottomCommentBtn)
            inDialog<EditText>(R.id.dniCommentInputEt).setText(text)
            idle()
            inDialog<View>(R.id.dniPostingNoteBtn).performClick()
            until("note $text shown") { noteTexts().contains(text) }
        }
        assertEquals(listOf("写得真好", "我也想去"), noteTexts())
        assertEquals("共 2 条便签", text(R.id.drNchTotalNumTv))
        assertEquals(listOf("写得真好", "我也想去"), diaryState(code).getAsJsonArray("memos").map { it.asJsonObject["content"].asString })
    }

    @Test
    fun readerDeletesOwnNote() {
        val reader = user()
        val code = diary(user(), "2024-05-03", public = true)
        // The notes are made on the server before opening, so the reader loads them with the
        // diary.
        server.act(reader.mobile, "/diary/memo", "diary_code", code, "content", "第一条")
        server.act(reader.mobile, "/diary/memo", "diary_code", code, "content", "第二条")
        open(reader, code)
        until("the notes") { noteTexts() == listOf("第一条", "第二条") }

        val rv = activity.findViewById<ViewGroup>(R.id.contentDetailRv)
        // The row is chosen by its note text, not by its position.
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { textsIn(it, R.id.noteContentTv) == listOf("第一条") }
        row.findViewById<View>(R.id.noteDeleteBtn).performClick()
        idle()
        confirm()
        // Deleting marks the memo as removed on the server rather than dropping it, so memos[0] is
        // still the first note.
        until("note removed") { diaryState(code).getAsJsonArray("memos")[0].asJsonObject["removed"].asBoolean }
        assertEquals(listOf("第二条"), noteTexts())
    }

    @Test
    fun readerReportsTheDiary() {
        val reader = user()
        val code = diary(user(), "2024-05-04", public = true)
        open(reader, code)

        // Report opens a dialog, and sending it returns to the reading destination.
        chooseMore("举报")
        inDialog<EditText>(R.id.reportContentInputEt).setText("内容不适宜")
        idle()
        inDialog<View>(R.id.reportSendBtn).performClick()
        until("the report sent") {
            server.state().getAsJsonArray("reports").any { it.asJsonObject["object_code"].asString == code }
        }
        val report = server.state().getAsJsonArray("reports").map { it.asJsonObject }.first { it["object_code"].asString == code }
        assertEquals("内容不适宜", report["reason"].asString)
        until("back to the diary") { activity.nav.currentDestination!!.id == R.id.diaReading }
    }

    @Test
    fun readerBlocksTheDiary() {
        val reader = user()
        val code = diary(user(), "2024-05-05", public = true)
        open(reader, code)

        chooseMore("屏蔽")
        confirm()
        until("blocked") { userState(reader).getAsJsonArray("blocked").any { it.asString == code } }
        // Blocking puts the code on the reader's blocked list and leaves the diary public.
        assertEquals(2, diaryState(code)["publish_state"].asInt)
        // Once the block is confirmed, the reader leaves the reading screen.
        until("the reader closed") { activity.nav.currentDestination!!.id != R.id.diaReading }
    }

    @Test
    fun ownerMakesAPrivateDiaryPublicAndDeletesAnother() {
        val owner = user()
        val private = diary(owner, "2024-05-06", public = false)
        open(owner, private)
        // A private diary's head shows the private label where a public diary shows its read
        // count.
        assertEquals("私密", text(R.id.stateOrCountTv))

        // Making the diary public switches the head to the read count, which is 0 here.
        chooseMore("公开")
        until("made public") { diaryState(private)["publish_state"].asInt == 2 }
        until("the head shows the read count") { text(R.id.stateOrCountTv) == "0" }

        val other = diary(owner, "2024-05-07", public = true)
        // The second diary opens on top of the first, so deleting it goes back to the 2024-05-06
        // diary.
        DiaryNavigator.openRead(activity.nav, other)
        until("the other diary") { text(R.id.formatDateTv) == "2024.05.07" }
        chooseMore("删除")
        confirm()
        // Deleting sets a removed flag on the server rather than dropping the diary from the list.
        until("deleted") { diaryState(other)["removed"].asBoolean }
        until("back to the first diary") { text(R.id.formatDateTv) == "2024.05.06" }
    }

    @Test
    fun emptyNoteOrReportCannotBeSent() {
        val reader = user()
        val code = diary(user(), "2024-05-08", public = true)
        open(reader, code)

        click(R.id.bottomCommentBtn)
        // Send stays disabled for empty input and for input of only spaces; one visible character
        // enables it.
        assertFalse(inDialog<View>(R.id.dniPostingNoteBtn).isEnabled)
        inDialog<EditText>(R.id.dniCommentInputEt).setText("   ")
        idle()
        assertFalse(inDialog<View>(R.id.dniPostingNoteBtn).isEnabled)
        inDialog<EditText>(R.id.dniCommentInputEt).setText("好")
        idle()
        assertTrue(inDialog<View>(R.id.dniPostingNoteBtn).isEnabled)
        // The note dialog is closed first so the more menu can be reached.
        inDialog<View>(R.id.dniCancelCloseBtn).performClick()
        idle(400)

        chooseMore("举报")
        assertFalse(inDialog<View>(R.id.reportSendBtn).isEnabled)
        // A space, a newline and a space still count as blank.
        inDialog<EditText>(R.id.reportContentInputEt).setText(" \n ")
        idle()
        assertFalse(inDialog<View>(R.id.reportSendBtn).isEnabled)
    }

    @Test
    fun moreMenuOffersModifyDeleteAndPublicToTheOwnerBlockAndReportToOthers() {
        val owner = user()
        val private = diary(owner, "2024-05-09", public = false)
        val public = diary(owner, "2024-05-10", public = true)
        open(owner, private)
        // The owner of a private diary gets modify, public and delete; the owner of a public one
        // gets modify and delete. Anyone else gets block and report.
        assertEquals(listOf("修改", "公开", "删除"), moreMenu().titles())
        DiaryNavigator.openRead(activity.nav, public)
        until("the public diary") { text(R.id.formatDateTv) == "2024.05.10" }
        assertEquals(listOf("修改", "删除"), moreMenu().titles())
        idle(400)
        // modify opens the editor on the diary's day and book
        chooseMore("修改")
        // The back stack entry carries the editor's arguments: the date in dotted form and the
        // journal code as bookId.
        val entry = activity.nav.currentBackStackEntry!!
        assertEquals(R.id.diaEditor, entry.destination.id)
        assertEquals("2024.05.10", entry.arguments!!.getString("dateStr"))
        assertEquals(diaryState(public)["journal_code"].asString, entry.arguments!!.getString("bookId"))

        // open starts a new activity, signed in as a new user who does not own the diary.
        open(user(), public)
        assertEquals(listOf("屏蔽", "举报"), moreMenu().titles())
    }

    @Test
    fun notesCanBeDeletedByTheirAuthorAndTheDiaryOwnerOnly() {
        val owner = user()
        val reader = user()
        val code = diary(owner, "2024-05-11", public = true)
        server.act(owner.mobile, "/diary/memo", "diary_code", code, "content", "主人的")
        server.act(reader.mobile, "/diary/memo", "diary_code", code, "content", "读者的")
        val third = user()

        // Lists the notes whose delete button is visible, in list order.
        fun deletable(): List<String> {
            val rv = activity.findViewById<ViewGroup>(R.id.contentDetailRv)
            return (0 until rv.childCount).map { rv.getChildAt(it) }
                .filter { it.findViewById<View>(R.id.noteDeleteBtn)?.visibility == View.VISIBLE }
                .flatMap { textsIn(it, R.id.noteContentTv) }
        }
        open(owner, code)
        until("notes") { noteTexts().size == 2 }
        // The owner may delete any note, the reader only their own, and a third user none.
        assertEquals(listOf("主人的", "读者的"), deletable())
        open(reader, code)
        until("notes") { noteTexts().size == 2 }
        assertEquals(listOf("读者的"), deletable())
        open(third, code)
        until("notes") { noteTexts().size == 2 }
        assertEquals(emptyList<String>(), deletable())
    }

    @Test
    fun notesLoadPageByPageAndRefreshBringsNewOnes() {
        val owner = user()
        val code = diary(owner, "2024-05-13", public = true)
        // 21 notes, so the 21st shows only after a pull-up loads more.
        for (i in 1..21) server.act(owner.mobile, "/diary/memo", "diary_code", code, "content", "第${i}条")
        open(owner, code)
        val rv = activity.findViewById<RecyclerView>(R.id.contentDetailRv)
        until("the first page") { noteTexts().isNotEmpty() }

        val srl = activity.findViewById<SmartRefreshLayout>(R.id.contentDetailSrl)
        // at the end of the list, pulling up loads the next page
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        idle(100)
        drag(srl, srl.height * 0.8f, srl.height * 0.1f)
        until("the 21st note") {
            // The list is scrolled again on each round because noteTexts reads only attached rows,
            // and the newest rows must be laid out.
            rv.scrollToPosition(rv.adapter!!.itemCount - 1)
            noteTexts().contains("第21条")
        }
        // at the top, pulling down refreshes
        server.act(owner.mobile, "/diary/memo", "diary_code", code, "content", "第22条")
        until("the list at rest at its top") {
            rv.scrollToPosition(0)
            // The wait ends when no refresh or load is running and the list cannot scroll further
            // up, so the next pull-down starts a refresh.
            srl.state == RefreshState.None && !rv.canScrollVertically(-1)
        }
        drag(srl, srl.height * 0.1f, srl.height * 0.9f)
        until("the new count") { text(R.id.drNchTotalNumTv) == "共 22 条便签" }
    }

    @Test
    fun notesLoadedBeforeTheDiaryShowTheirTextOnceItLoads() {
        val owner = user()
        val reader = user()
        // The diary is private and the viewer is another user, so both the diary and its notes are
        // refused at first.
        val code = diary(owner, "2024-05-14", public = false)
        server.act(owner.mobile, "/diary/memo", "diary_code", code, "content", "先到的")
        StandIn.signIn(ApplicationProvider.getApplicationContext(), reader.mobile)
        activity = start()
        DiaryNavigator.openRead(activity.nav, code)
        val srl = until("the reader") { activity.findViewById<SmartRefreshLayout>(R.id.contentDetailSrl) }
        until("the private diary and its notes refused") {
            // Two error logs from ReadingViewModel are expected, one for the diary and one for the
            // notes.
            ShadowLog.getLogsForTag("ReadingViewModel").size == 2 && srl.state == RefreshState.None
        }
        // The diary is made public on the server; the app learns of it only through the pulls that
        // follow.
        server.act(owner.mobile, "/diary/changepublishstate", "diary_code", code, "publish_state", "2")
        // pulling up loads the notes, pulling down then the diary
        drag(srl, srl.height * 0.8f, srl.height * 0.1f)
        // The note row appears before the diary itself has loaded.
        until("the note's row") { noteTexts().size == 1 && srl.state == RefreshState.None }
        drag(srl, srl.height * 0.1f, srl.height * 0.9f)
        until("the diary head") { text(R.id.formatDateTv) == "2024.05.14" && srl.state == RefreshState.None }
        // Once the diary loads, the note that arrived earlier still shows its text.
        assertEquals(listOf("先到的"), noteTexts())
    }

    companion object {
        /**
         * Shared by all tests of the class, so every user gets a mobile number not used before.
         */
        private val numbers = AtomicInteger()
    }
}
