/*
 * Checks app-wide parts that every screen relies on: the keyboard height reaching
 * SavedStateViewModel, the global loading dialog with its delay and time limit, the handlers the
 * application installs, and the tags under which caught errors are logged. Each test starts
 * MainActivity through start and moves time with idle, so the delays are measured on the paused
 * main looper's clock, not in real time.
 */
package xxx.imrock.dw.app

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.base.DiaryNavigator
import app.base.SavedStateViewModel
import app.base.dismissGlobalLoadingDialog
import app.base.showGlobalLoadingDialog
import app.listeners.CrashReportHandler
import app.net.api.StandIn
import app.net.api.current
import app.net.api.idle
import app.net.api.nav
import app.net.api.start
import app.net.api.until
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import xxx.imrock.dw.app.base.SoftInputKeyboard

@RunWith(RobolectricTestRunner::class)
class SharedPartsTest {

    @Test
    fun keyboardHeightReachesTheSharedViewModel() {
        val activity = start()
        val provider = activity.heightProvider.value
        assertTrue(provider.isShowing)
        val base = provider.baseHeight
        val height = ViewModelProvider(activity)[SavedStateViewModel::class.java].liveData

        // Shrinking the root view's bottom to 800 below its base height reads as an 800 px
        // keyboard. The provider measures only when the global layout is dispatched, which is done
        // here by hand.
        provider.rootView.layout(0, 0, 0, base - 800)
        provider.rootView.viewTreeObserver.dispatchOnGlobalLayout()
        idle()
        assertEquals(800, height.value)
        assertTrue(SoftInputKeyboard.isKeyboardShown)

        // Back at the base height there is no keyboard, so the height falls to 0 and the flag
        // clears.
        provider.rootView.layout(0, 0, 0, base)
        provider.rootView.viewTreeObserver.dispatchOnGlobalLayout()
        idle()
        assertEquals(0, height.value)
        assertFalse(SoftInputKeyboard.isKeyboardShown)
    }

    @Test
    fun loadingDialogShowsAfterItsDelayAndCloses() {
        val activity = start()
        val fragment = activity.current<Fragment>()
        // The dialog is looked up on every call because its fragment is added and removed as the
        // test goes on.
        fun dialog() = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()

        fragment.showGlobalLoadingDialog(delay = 500L)
        // idle() runs only tasks that are due now, so the 500 ms delay has not passed and no
        // dialog exists yet. idle(600) passes it.
        idle()
        assertNull(dialog())
        idle(600)
        assertTrue(dialog()!!.dialog!!.isShowing)
        fragment.dismissGlobalLoadingDialog()
        idle()
        assertNull(dialog())

        // With no delay the dialog shows at once, and maxShowingMillis closes it by itself after
        // 1000 ms, which idle(1100) passes.
        fragment.showGlobalLoadingDialog(maxShowingMillis = 1000L)
        idle()
        assertTrue(dialog()!!.dialog!!.isShowing)
        idle(1100)
        assertNull(dialog())
    }

    @Test
    fun errorHandlersAreInstalledByTheApplication() {
        val activity = start()
        assertSame(CrashReportHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler())
        val layout = SmartRefreshLayout(activity)
        // The layout is built after start, so it takes the default header the application
        // registered.
        activity.setContentView(layout)
        idle()
        assertTrue(layout.refreshHeader is ClassicsHeader)

        val failure = IllegalStateException("failed in a coroutine")
        // launch is an extension on CoroutineScope, so MainActivity must be one. The uncaught
        // failure must reach the log under the MobclickAgent tag as the same Throwable instance.
        activity.launch { throw failure }
        idle()
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.type == Log.ERROR && it.throwable === failure })
    }

    @Test
    fun handledAndCaughtErrorsReachTheDeviceLogUnderTheCallersTag() {
        // The user is signed in before start, so the activity opens with a session and the
        // reader's request is made.
        StandIn.server.addUser("86", "13900000161", "secret")
        StandIn.signIn(ApplicationProvider.getApplicationContext(), "13900000161")
        val activity = start()
        activity.launch { throw IllegalStateException("failed in a coroutine") }
        // a diary the server does not have: the reader's load fails and is caught
        DiaryNavigator.openRead(activity.nav, "none")
        // until is needed because the failed load returns from a network thread. By then the
        // coroutine error has long been logged, so it is checked once, after the wait.
        until { ShadowLog.getLogsForTag("ReadingViewModel").any { it.type == Log.ERROR && "DataException" in it.msg } }
        assertTrue(ShadowLog.getLogsForTag("GlobalExceptionHandler").any {
            it.type == Log.ERROR && it.msg.startsWith("Exception globally handled from coroutine:\njava.lang.IllegalStateException: failed in a coroutine")
        })
    }
}
