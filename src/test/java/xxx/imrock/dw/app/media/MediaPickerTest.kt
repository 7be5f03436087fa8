/*
 * Drives the image picker end to end in Robolectric: each test starts the app process, installs
 * the fake media store with five images in two buckets, and opens the picker by deep link. Tests
 * either grant or withhold the storage permission first. They then poll with until() on the
 * picker's view bindings, tap check marks, and read the numbered badges. Screen re-resolves the
 * current ImageSelectFragment on every access, because it is created and destroyed as the picker
 * opens and closes. The last test bypasses the UI and checks GifBucketViewModel's selection rules
 * and the repositories' GIF filtering directly.
 */
package xxx.imrock.dw.app.media

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.media.model.LocalImage
import app.net.api.idle
import app.net.api.navHost
import app.net.api.start
import app.net.api.startProcess
import app.net.api.texts
import app.net.api.until
import app.media.picker.repos.BucketRepository
import app.media.picker.select.BucketAdapter
import app.media.picker.select.BucketViewHolder
import app.media.picker.select.GifBucketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.R
import xxx.imrock.dw.app.media.picker.ui.ImageSelectFragment

@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {

    /**
     * Gives each test its own directory for the image files that the store writes; JUnit deletes
     * it after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var store: FakeMediaStore
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startDevice() {
        // The store is installed after the process starts and before any screen opens, so the
        // picker's first query already finds all five rows.
        startProcess()
        store = FakeMediaStore.install()
        val dir = folder.root
        // dateAdded runs from 500 down to 100, so the all-images grid shows s1, s2, c1, big.gif
        // and c2 in that order. Screenshots holds 2 images and Camera holds 3, including big.gif,
        // whose 1300-pixel width is over the GIF edge limit.
        store.add(dir, "s1.png", "Screenshots", 64, 48, 500)
        store.add(dir, "s2.png", "Screenshots", 64, 48, 400)
        store.add(dir, "c1.png", "Camera", 48, 64, 300)
        store.add(dir, "big.gif", "Camera", 1300, 10, 200)
        store.add(dir, "c2.png", "Camera", 48, 64, 100)
    }

    /**
     * All members except navHost are getters, so they always read the fragment on screen now;
     * picker turns null once the picker has left the fragment manager. cell() finds a grid
     * position by display name and returns the view holder there, which must already be laid out.
     */
    private class Screen(val activity: MainActivity) {
        val navHost = activity.navHost
        val nav: NavController get() = navHost.navController
        val picker get() = navHost.childFragmentManager.fragments.filterIsInstance<ImageSelectFragment>().firstOrNull()
        val binding get() = picker!!.binding
        /**
         * This stays null until the picker has set its adapter, which lets the until() checks poll
         * it safely.
         */
        val grid get() = binding.secondListView.adapter as BucketAdapter?
        fun cell(name: String) = (0 until grid!!.itemCount).first { grid!!.peek(it)!!.data.displayName == name }
            .let { binding.secondListView.findViewHolderForAdapterPosition(it) as BucketViewHolder }
        /**
         * The bucket list must already have laid out this row, otherwise !! throws.
         */
        fun bucketRow(index: Int) = binding.bucketItemStageRv.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Starts the app: consent and guide seen, no session, so it ends on the sign landing. */
    private fun startOnLanding(): Screen {
        // start() brings the app up with no session, and the test waits for the sign landing
        // before it navigates anywhere.
        val screen = Screen(start())
        until("sign landing") { screen.nav.currentDestination?.id == R.id.signUseless }
        return screen
    }

    // as the editor opens it
    private fun Screen.open(maxCount: Int = 3) =
        nav.navigate(Uri.parse("mybj://app.media/picker?maxCount=$maxCount&numbered=true&gifOption=true&gifEnable=true"))

    /**
     * Opens the bucket panel from the current bucket name and waits until it has slid in with its
     * shadow visible. Then it taps the row at index and waits until the grid holds the given
     * number of images and the panel is closed again.
     */
    private fun Screen.showBucket(index: Int, images: Int) {
        binding.curBucketNameTv.performClick()
        until("bucket list open") { binding.bucketItemStageRv.translationY > 0f && binding.alphaBucketShadow.visibility == View.VISIBLE }
        bucketRow(index).performClick()
        until("bucket $index shown") {
            grid?.itemCount == images && binding.bucketItemStageRv.translationY == 0f && binding.alphaBucketShadow.visibility == View.GONE
        }
        Thread.sleep(350) // the bucket name takes one tap per 300 ms
    }

    /**
     * Taps only the check mark, which is the control that selects and deselects a cell.
     */
    private fun Screen.tap(name: String) = cell(name).binding.checkedMark.performClick()

    /**
     * The 100 ms idle lets the badge updates settle. A checked cell reports its badge number, and
     * an unchecked cell reports "".
     */
    private fun Screen.badges(vararg names: String): List<String> {
        idle(100)
        return names.map { name -> cell(name).binding.selection.let { if (it.isChecked) it.text.toString() else "" } }
    }

    /**
     * The picker shows as a dialog fragment, so its messages are searched in the dialog window's
     * views, not the activity's.
     */
    private fun Screen.waitForMessage(message: String) =
        until("message $message") { texts(picker!!.requireDialog().window!!.decorView).contains(message) }

    @Test
    fun p1PickImagesFromBucketsAndHandThemToTheCaller() {
        // Granting before the app starts means the picker finds the permission already held and
        // loads at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = startOnLanding()
        screen.open()
        var result: ArrayList<LocalImage>? = null
        screen.navHost.childFragmentManager.setFragmentResultListener("selection", screen.activity) { _, bundle ->
            result = bundle.getParcelableArrayList("result")
        }
        // Three bucket rows are expected: all images first, then the two buckets.
        until("all images") { screen.picker?.view != null && screen.grid?.itemCount == 5 && screen.binding.bucketItemStageRv.childCount == 3 }
        // Each bucket row yields its name and then its count, in the order the picker lists the
        // buckets.
        assertEquals(listOf("所有图片", "5张", "Screenshots", "2张", "Camera", "3张"),
            (0..2).flatMap { texts(screen.bucketRow(it)) })
        assertEquals("所有图片", screen.binding.curBucketNameTv.text.toString())

        screen.showBucket(2, 3)
        assertEquals("Camera", screen.binding.curBucketNameTv.text.toString())
        // c1 and c2 receive badges 1 and 2. big.gif, at 1300 wide, is over the 1280 edge limit, so
        // its tap is refused with the size message and the image stays unchecked.
        screen.tap("c1.png")
        screen.tap("c2.png")
        screen.tap("big.gif")
        screen.waitForMessage("GIF动图尺寸太大了，边长不能超过1280")
        assertEquals(listOf("1", "", "2"), screen.badges("c1.png", "big.gif", "c2.png"))

        // Back in all images, the selections made in the Camera bucket persist with their numbers.
        screen.showBucket(0, 5)
        // s1 takes the third slot, which fills maxCount 3, so the tap on s2 is refused with the
        // full-selection message.
        screen.tap("s1.png")
        screen.tap("s2.png")
        screen.waitForMessage("已经选满了，不能再选啦")
        assertEquals(listOf("3", "", "1", "2"), screen.badges("s1.png", "s2.png", "c1.png", "c2.png"))
        // The title shows the selected count against maxCount.
        until("count 3/3") { screen.binding.titleText.text.toString() == "3/3" }
        assertTrue(screen.binding.selectionConfirmBtn.isEnabled)

        // Confirming posts the images under "result" in selection order, not grid order, and pops
        // the picker back to the landing.
        screen.binding.selectionConfirmBtn.performClick()
        until("picker closed") { screen.picker == null }
        assertEquals(listOf("c1.png", "c2.png", "s1.png"), result!!.map { it.displayName })
        assertEquals(R.id.signUseless, screen.nav.currentDestination!!.id)

        // cancel hands nothing back
        result = null
        // A newly opened picker starts with no selection. Cancelling it must not send a result, so
        // the listener leaves result null.
        screen.open()
        until("picker again") { screen.grid?.itemCount == 5 }
        screen.tap("s2.png")
        screen.binding.cancelSelectionBtn.performClick()
        until("picker closed") { screen.picker == null }
        assertNull(result)
    }

    @Test
    fun removingASelectionRenumbersTheRestAndASingleChoiceIsReplaced() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = startOnLanding()
        screen.open()
        until("all images") { screen.grid?.itemCount == 5 }
        // The three taps number s1, s2 and c1 as 1, 2 and 3. Tapping s1 again removes it, and the
        // remaining items move up to 1 and 2.
        listOf("s1.png", "s2.png", "c1.png").forEach { screen.tap(it) }
        screen.tap("s1.png")
        assertEquals(listOf("", "1", "2"), screen.badges("s1.png", "s2.png", "c1.png"))
        assertEquals(listOf("s2.png", "c1.png"), screen.picker!!.viewModel.selectedItems.map { it.displayName })

        screen.binding.cancelSelectionBtn.performClick()
        until("picker closed") { screen.picker == null }
        // With maxCount 1, a second pick replaces the first instead of being refused as it would
        // be at 3 of 3.
        screen.open(maxCount = 1)
        until("all images") { screen.grid?.itemCount == 5 }
        screen.tap("s1.png")
        screen.tap("c2.png")
        assertEquals(listOf("", "1"), screen.badges("s1.png", "c2.png"))
        assertEquals(listOf("c2.png"), screen.picker!!.viewModel.selectedItems.map { it.displayName })
    }

    @Test
    fun refusedStoragePermissionSendsTheUserBack() {
        // No permission is granted, so opening the picker makes the activity request it.
        val screen = startOnLanding()
        screen.open()
        until("permission asked") { shadowOf(screen.activity).lastRequestedPermission != null }
        val request = shadowOf(screen.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The denial is delivered straight to the activity, as if the system dialog had returned
        // it.
        screen.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        until("picker closed") { screen.picker == null }
        assertEquals(R.id.signUseless, screen.nav.currentDestination!!.id)
    }

    @Test
    fun aGrantedStoragePermissionLoadsThePickerOnce() {
        // The activity is built directly so the test holds its controller and can pause and resume
        // it around the permission result.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = Screen(controller.get())
        until("sign landing") { screen.nav.currentDestination?.id == R.id.signUseless }
        screen.open()
        // until() hands back the recorded request once the activity has made one.
        val request = until("permission asked") { shadowOf(screen.activity).lastRequestedPermission }
        // the system's permission dialog covers the app until the user grants
        controller.pause()
        // The grant and its result both arrive while the activity is paused, as they do behind the
        // system dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The bucket adapter is captured before resume. assertSame then shows that resuming did
        // not replace it, so the picker was set up once and not twice.
        val buckets = screen.binding.bucketItemStageRv.adapter
        controller.resume()
        assertSame(buckets, screen.binding.bucketItemStageRv.adapter)
        until("all images") { screen.grid?.itemCount == 5 && screen.binding.bucketItemStageRv.childCount == 3 }
    }

    @Test
    fun imagesAreRefusedByTheGifAndSizeRules() = runBlocking {
        // Every test image shares one URI. Its extension is the text after the last dot, and a
        // name ending in "gif" gets the GIF MIME type.
        fun image(name: String, width: Int, height: Int, size: Long) = LocalImage(Uri.parse("content://media/external/images/media/9"),
            width, height, size, "", "b", name, name.substringAfterLast('.'), if (name.endsWith("gif")) "image/gif" else "image/png")
        // The pairs are placed in the SavedStateHandle, where the picker's deep-link arguments
        // would appear.
        fun model(vararg args: Pair<String, Any>) = GifBucketViewModel(app, SavedStateHandle(mapOf(*args)), BucketRepository(app.contentResolver))
        // A selectable item yields its label, or "ok" when it has none; a refused item yields its
        // refusal reason.
        fun GifBucketViewModel.verdict(image: LocalImage) = toPickerItem(image).let { if (it.isSelectable) it.label ?: "ok" else it.canNotReason }

        val mb = 1024 * 1024L
        val gifs = model("gifOption" to true, "gifEnable" to true)
        // These cases probe the limits: a GIF with a 1280 edge and exactly 8 MB passes with the
        // "GIF" label, while a 1281 edge or one byte over 8 MB is refused.
        assertEquals("GIF", gifs.verdict(image("a.gif", 1280, 20, 8 * mb)))
        assertEquals("GIF动图尺寸太大了，边长不能超过1280", gifs.verdict(image("b.gif", 20, 1281, 10)))
        assertEquals("GIF动图太大了，不能超过8M", gifs.verdict(image("c.gif", 20, 20, 8 * mb + 1)))
        // PNGs have looser limits: a 30000 edge and 20 MB pass, while a 30001 edge or 20 MB + 1 is
        // refused.
        assertEquals("ok", gifs.verdict(image("d.png", 30000, 20, 20 * mb)))
        assertEquals("图片尺寸太大了，不能选择", gifs.verdict(image("e.png", 30001, 20, 10)))
        assertEquals("图片太大了，不能超过20M", gifs.verdict(image("f.png", 20, 20, 20 * mb + 1)))
        // With gifOption but no gifEnable, GIFs are still listed but every one is refused.
        assertEquals("暂不支持选择GIF动图", model("gifOption" to true).verdict(image("a.gif", 20, 20, 10)))

        // without gifOption the queries leave GIFs out, in the counts and in the images
        val buckets = BucketRepository(app.contentResolver)
        // An empty SavedStateHandle means gifOption is off, so big.gif drops out of Camera's count
        // (3 becomes 2) and out of the image list (5 becomes 4).
        val noGifs = GifBucketViewModel(app, SavedStateHandle(), buckets)
        assertEquals(listOf("Screenshots" to 2, "Camera" to 2), buckets.query().map { it.name to it.count })
        assertEquals(listOf("s1.png", "s2.png", "c1.png", "c2.png"), noGifs.localImageRepository.query().map { it.displayName })
        assertEquals(5, gifs.localImageRepository.query().size)
    }
}
