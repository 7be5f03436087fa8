/*
 * Drives the first start with no welcome preferences set. MainActivity asks for consent in an
 * AlertDialog, then shows the guide pager, then the sign landing. A second activity in the same
 * test reads what the first one stored and skips both steps. Declining consent finishes the
 * activity.
 */
package xxx.imrock.dw.app

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.viewpager2.widget.ViewPager2
import app.net.api.idle
import app.net.api.nav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Runs before each test so the start-up initializers run ahead of the activity. Unlike
     * Screens' startProcess, it seeds no consent or guide flags, so the first start asks for both.
     */
    @Before
    fun startProcess() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    private fun destination(activity: MainActivity) = activity.nav.currentDestination!!.id

    private fun privacyDialog() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    @Test
    fun firstStartAsksConsentShowsGuideThenSignLanding() {
        val activity = start().get()
        val dialog = privacyDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("《隐私政策》"))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.shownView)
        assertEquals(View.VISIBLE, pager.visibility)
        val start = activity.findViewById<View>(R.id.lastPageControls)
        assertEquals(View.GONE, start.visibility)
        // Jumping to page 2 without animation makes lastPageControls visible; they are hidden on
        // the first page.
        pager.setCurrentItem(2, false)
        idle()
        assertEquals(View.VISIBLE, start.visibility)

        start.performClick()
        idle()
        assertEquals(R.id.signUseless, destination(activity))

        // a second start skips the consent and the guide already seen
        val again = start().get()
        // The second activity reads the same process and preferences, so it goes straight to the
        // sign landing.
        assertEquals(R.id.signUseless, destination(again))
    }

    @Test
    fun decliningConsentClosesTheApp() {
        val activity = start().get()
        privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
