/*
 * Exercises the diary editor end to end. Each test creates users and a journal on StandIn's
 * server, signs one of them in and opens EditorFragment through its mybj deep link. It then types,
 * formats, picks images and publishes, and checks what the server stored. Typing and page content
 * go through PeacockPage, a Robolectric shadow of the rich text editor. The picker reads images
 * from FakeMediaStore, whose bytes come from input streams registered on the shadow content
 * resolver. Uploads run on network threads, so every wait on the page or the server goes through
 * until.
 */
package xxx.imrock.dw.app.diary

import android.Manifest
import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.media.picker.select.BucketAdapter
import app.media.picker.select.BucketViewHolder
import app.net.api.StandIn
import app.net.api.current
import app.net.api.idle
import app.net.api.until
import com.google.android.material.button.MaterialButton
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.media.FakeMediaStore
import xxx.imrock.dw.app.media.picker.ui.ImageSelectFragment

/**
 * D1: the diary editor, opened by its deep link, against the stand-in server. The WebView's script
 * engine is played by [PeacockPage], the device's media store by [FakeMediaStore].
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PeacockPage::class])
class DiaryEditorTest {

    /**
     * A fresh folder for each test holds the image files that photo registers.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val server = StandIn.server
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val today = LocalDate.now()
    private lateinit var store: FakeMediaStore

    /** A user with an active journal (two members), signed in as sign-in stores it; the journal's code. */
    private fun signedInWithJournal(mobile: String, friend: String): String {
        server.addUser("86", mobile, "secret")
        server.addUser("86", friend, "secret")
        // The creator joins as a member. The friend's join below makes two members, and the code
        // is read from data.detail_journal.
        val code = server.act(mobile, "/journal/create", "journal_name", "我们的日记", "cover_type", "2", "member_name", "我")
            .getAsJsonObject("data").getAsJsonObject("detail_journal")["journal_code"].asString
        server.act(friend, "/journal/join", "journal_code", code, "member_name", "朋友")
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        store = FakeMediaStore.install()
        // Granted up front so the picker is allowed to read the store.
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // the start-up initializers run once per process; this test's session is read at its "start"
        StandIn.signIn(context, mobile)
        return code
    }

    private class Editor(val activity: MainActivity) {
        /**
         * A getter, so it reads the current primary navigation fragment afresh every time.
         */
        val fragment get() = activity.current<EditorFragment>()
        val page: PeacockPage get() = Shadow.extract(fragment.binding.richTextEditor)
        fun click(id: Int) = activity.findViewById<View>(id).performClick()
        fun button(id: Int): MaterialButton = activity.findViewById(id)
    }

    /** Opens mybj://app.diary/edit as a link from outside does, and waits for the day's diary. */
    private fun openEditor(day: LocalDate, journal: String): Editor {
        val link = Uri.parse("mybj://app.diary/edit?date=$day&bookId=$journal")
        // An ACTION_VIEW intent makes the app route the link itself, as it does when another app
        // opens it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // The date line uses dots, so a day of 2024-05-01 is expected to show as 2024.05.01.
        val dot = day.toString().replace('-', '.')
        until("the diary of $day") { activity.findViewById<TextView>(R.id.current_format_date_tv)?.text == dot }
        // 500 ms more of looper time run after the date shows, before the test starts clicking.
        idle(500)
        return Editor(activity)
    }

    /** An image in the device's media store, whose bytes [file] serves (by default the image's file). */
    private fun photo(name: String, file: () -> InputStream = { File(folder.root, name).inputStream() }) {
        // The last argument is one more than the number of images already stored, so the first
        // photo gets 1 and the second 2.
        val image = store.add(folder.root, name, "Camera", 64, 48, store.images.size + 1L)
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image.id)
        // The supplier runs each time the URI is opened, so a supplier that blocks holds back the
        // upload that reads it.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { file() }
    }

    /** Opens the picker from the editor, ticks the images and confirms. */
    private fun pickImages(editor: Editor, vararg names: String) {
        editor.click(R.id.open_to_pick_image_btn)
        // The picker is a sibling in the editor's parent fragment manager, so it is looked up
        // there and not among the editor's children.
        val navHost = editor.fragment.parentFragmentManager
        val picker = { navHost.fragments.filterIsInstance<ImageSelectFragment>().firstOrNull() }
        // Null until the picker's view exists, so until can poll it before the picker has opened.
        val grid = { picker()?.view?.let { picker()!!.binding.secondListView } }
        // Waiting for the full count puts every stored image in the grid before positions are
        // looked up.
        until("the picker's images") { grid()?.adapter?.itemCount == store.images.size }
        val adapter = grid()!!.adapter as BucketAdapter
        names.forEach { name ->
            val position = (0 until adapter.itemCount).first { adapter.peek(it)!!.data.displayName == name }
            (grid()!!.findViewHolderForAdapterPosition(position) as BucketViewHolder).binding.checkedMark.performClick()
            // Each tick settles before the next one.
            idle(100)
        }
        picker()!!.binding.selectionConfirmBtn.performClick()
        // Confirming removes the picker, and until returns once it is gone from the fragment
        // manager.
        until("the picker closed") { picker() == null }
    }

    private fun snackbar(editor: Editor) =
        editor.activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * Filtering by journal code keeps diaries of other journals on the shared server out of the
     * count.
     */
    private fun diaries(journal: String) = server.state().getAsJsonArray("diaries").map { it.asJsonObject }
        .filter { it["journal_code"].asString == journal }

    @Test
    fun writesPublishesEditsAgainAndLeavesAPrivateOne() {
        val journal = signedInWithJournal("13911110001", "13911110002")
        val editor = openEditor(today, journal)
        // a new day opens the weather panel
        assertEquals(View.VISIBLE, editor.activity.findViewById<View>(R.id.wm_pick_container_cl).visibility)
        // Weather 3 and mood 5 are the values the server must store later.
        editor.click(R.id.pick_weather3_btn)
        editor.click(R.id.mood_toggle_btn)
        idle(500)
        editor.click(R.id.pick_mood5_btn)
        editor.click(R.id.mood_toggle_btn)
        idle(500)
        assertEquals(View.GONE, editor.activity.findViewById<View>(R.id.wm_pick_container_cl).visibility)

        val styles = listOf(R.id.style_bold_btn, R.id.style_italic_btn, R.id.style_underline_btn, R.id.style_strikethrough_btn)
        // All four styles are turned on before any text, so the typed text is wrapped in all four
        // tags.
        styles.forEach { editor.click(it); idle() }
        assertTrue(styles.all { editor.button(it).isChecked })
        editor.page.type("今天很开心")
        // With the caret in bold text only bold is active, so the other three buttons uncheck.
        editor.page.caretIn("bold")
        idle(400)
        assertEquals(listOf(true, false, false, false), styles.map { editor.button(it).isChecked })
        editor.click(R.id.insert_split_line_btn)
        editor.click(R.id.insert_current_time_btn)
        idle()

        // The latch holds back b.png's bytes until the test releases it, so one upload finishes
        // while the other stays pending.
        val held = CountDownLatch(1)
        photo("a.png")
        photo("b.png") { held.await(); File(folder.root, "b.png").inputStream() }
        pickImages(editor, "a.png", "b.png")
        // An uploaded image's src points at the server's baseUrl, which is how a finished upload
        // is told apart.
        until("the first image uploaded") { editor.page.images().count { it.second.startsWith(server.baseUrl()) } == 1 }
        // Publishing while an upload is still pending only shows the snackbar checked next.
        editor.click(R.id.publish_or_save_it_btn)
        until("the pending message") { snackbar(editor) == "还有图片正在上传中，请稍后..." }
        // Releasing the latch lets the second upload finish.
        held.countDown()
        until("both images uploaded") { editor.page.images().all { it.second.startsWith(server.baseUrl()) } }
        editor.click(R.id.publish_or_save_it_btn)
        until("published") { diaries(journal).isNotEmpty() }

        val diary = diaries(journal).single()
        // publish_state 2 is the public state and 1 the private one, as the later private save
        // shows.
        assertEquals(2, diary["publish_state"].asInt)
        assertEquals(3, diary["weather"].asInt)
        assertEquals(5, diary["mood"].asInt)
        val html = diary["content_html"].asString
        // Bold, pressed first, is innermost and strikethrough, pressed last, is outermost. The
        // split line follows as hr.
        assertTrue(html, html.startsWith("<strike><u><i><b>今天很开心</b></i></u></strike><hr>"))
        val images = diary.getAsJsonArray("images").map { it.asString }
        assertEquals(2, images.size)
        // Every stored image URL also appears as a src attribute in the HTML.
        assertTrue(images.all { html.contains("src=\"$it\"") })
        val code = diary["diary_code"].asString
        // the friend finds it in the journal's list and reads it
        val list = server.act("13911110002", "/diary/listbyjournal", "journal_code", journal, "type", "1", "page", "1")
        assertTrue(list.toString().contains(code))
        val read = server.act("13911110002", "/diary/viewa", "diary_code", code)
        assertEquals(html, read.getAsJsonObject("data").getAsJsonObject("detaila_diary")["content"].asString)
        // Publishing finishes the editor's activity.
        until("the editor closed") { editor.activity.isFinishing }

        val again = openEditor(today, journal)
        until("the saved diary in the page") { again.page.html == html }
        // Reopening a day that already has a diary gives the button its save label.
        assertEquals("保存", again.button(R.id.publish_or_save_it_btn).text.toString())

        val yesterday = openEditor(today.minusDays(1), journal)
        yesterday.page.type("昨天的事")
        // Back with unsaved text on a new diary asks before leaving, and the positive button saves
        // the diary as private.
        yesterday.activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("非公开状态下的日记仅自己可见，后续可随时变更为公开。", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("saved as private") { diaries(journal).size == 2 }
        val private = diaries(journal).single { it["diary_code"].asString != code }
        assertEquals(1, private["publish_state"].asInt)
        assertEquals(today.minusDays(1).toString(), private["date"].asString)
    }

    @Test
    fun publishChecksLengthImageCountAndFailedUploadsThenRetryOrDelete() {
        val journal = signedInWithJournal("13911110003", "13911110004")
        val editor = openEditor(today, journal)
        // Each refusal waits for its snackbar, then lets 2500 ms of looper time pass before the
        // next attempt.
        fun publishSays(message: String) {
            editor.click(R.id.publish_or_save_it_btn)
            until(message) { snackbar(editor) == message }
            idle(2500)
        }
        // 40001 characters is one over the 40000 limit.
        editor.page.type("字".repeat(40_001))
        publishSays("已超出最多40000个字的限制")
        editor.page.clear()
        // 51 image tags pasted straight into the page, one over the 50 limit.
        editor.page.paste((1..51).joinToString("") { """<img id="p$it" src="${server.baseUrl()}images/x$it.png">""" })
        publishSays("已超出最多50张图的限制")
        editor.page.clear()

        // Bytes that are not an image make the upload fail, which leaves the failure placeholder
        // as the image's src.
        photo("bad.png") { ByteArrayInputStream("not an image".toByteArray()) }
        pickImages(editor, "bad.png")
        until("the failed placeholder") { editor.page.images().singleOrNull()?.second == "img_upload_fail.svg" }
        publishSays("有图片上传失败，请点击它重试或删除")
        val id = editor.page.images().single().first
        // Tapping a failed image opens a dialog with retry and delete buttons.
        editor.page.tapImage(id)
        idle(600)
        val retry = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.retry_btn)
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        // A retry reads the same bad bytes, so it fails again and the dialog closes.
        until("uploaded again and failed again") { editor.page.images().single().second == "img_upload_fail.svg" && !ShadowDialog.getLatestDialog().isShowing }
        editor.page.tapImage(id)
        idle(600)
        // Delete removes the image from the page, and nothing has reached the server.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.delete_btn).performClick()
        idle()
        assertTrue(editor.page.images().isEmpty())
        assertTrue(diaries(journal).isEmpty())

        // With the failed image gone, a text-only diary publishes.
        editor.page.type("只有文字")
        editor.click(R.id.publish_or_save_it_btn)
        until("published") { diaries(journal).isNotEmpty() }
        assertEquals("只有文字", diaries(journal).single()["content_html"].asString)
    }

    @Test
    fun aFailedImageDeletedInThePageIsNoLongerTracked() {
        val journal = signedInWithJournal("13911110007", "13911110008")
        val editor = openEditor(today, journal)
        photo("bad.png") { ByteArrayInputStream("not an image".toByteArray()) }
        pickImages(editor, "bad.png")
        until("the failed placeholder") { editor.page.images().singleOrNull()?.second == "img_upload_fail.svg" }
        // The image is deleted inside the page rather than through the dialog. The view model must
        // still drop it from both imageMap and pendingMap.
        editor.page.deleteImage(editor.page.images().single().first)
        idle()
        val model = editor.fragment.viewModel
        assertTrue(model.imageMap.isEmpty() && model.pendingMap.value.isEmpty())
    }

    @Test
    fun exitDialogOffersPrivateSaveForANewDiaryAndSaveForAPublishedOne() {
        val journal = signedInWithJournal("13911110005", "13911110006")
        val fresh = openEditor(today, journal)
        fresh.page.type("写了一半")
        // Cancel on a new diary shows the private-save prompt, and the negative button leaves
        // without saving.
        fresh.click(R.id.cancel_slide_down_btn)
        idle()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("非公开状态下的日记仅自己可见，后续可随时变更为公开。", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        until("left without saving") { fresh.activity.isFinishing }
        assertTrue(diaries(journal).isEmpty())

        // The diary is published through the server with state 2 and no images, so the next open
        // edits a diary that is already public.
        server.act("13911110005", "/diary/publish", "journal_code", journal, "date", today.toString(), "weather", "2",
            "mood", "2", "content_html", "<p>已发布</p>", "content_html_images", "[]", "publish_state", "2")
        val published = openEditor(today, journal)
        until("the diary in the page") { published.page.html == "<p>已发布</p>" }
        published.page.type("补充")
        published.activity.onBackPressedDispatcher.onBackPressed()
        idle()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("不保存则所有已编辑的内容将会丢失！", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The positive button saves the edit and keeps the diary public. The typed text is
        // appended after the existing paragraph.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("saved") { diaries(journal).single()["content_html"].asString == "<p>已发布</p>补充" }
        assertEquals(2, diaries(journal).single()["publish_state"].asInt)
    }
}
