/*
 * Drives the sign-in flows through MainActivity on its real screens and checks the results against
 * the state of the server object: users, SMS codes and sessions. signScreen starts the app and
 * taps past the landing screen. It returns the activity and the sign fragment's binding, and each
 * test then drives that binding by setting text and performing clicks. Steps that finish later are
 * awaited with until, on a destination, a view state or the server's state. Session checks read
 * the "dangerous" preferences and ApiClient.headerFactor together, because every sign-in path is
 * expected to fill both.
 */
package xxx.imrock.dw.app.sign

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import app.net.api.ApiClient
import app.net.api.StandIn
import app.net.api.current
import app.net.api.idle
import app.net.api.nav
import app.net.api.navHost
import app.net.api.start
import app.net.api.until
import okhttp3.Request
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.self.MainFragment as SelfFragment
import xxx.imrock.dw.app.self.SettingFragment
import xxx.imrock.dw.app.sign.databinding.SignFragmentMainBinding
import xxx.imrock.dw.network.NetworkInitializer

/**
 * The sign-in jobs G1-G7 run as a user runs them: from MainActivity, on the real screens, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SignJobsTest {
    /**
     * Each test uses its own phone number, so users and SMS codes that other tests add to this
     * server are never matched.
     */
    private val server = StandIn.server
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * This is null before the controller has a destination, and null equals no id, so waits built
     * on it keep waiting.
     */
    private fun destination(activity: MainActivity) = activity.nav.currentDestination?.id

    /** G1: the landing screen's go-next button opens the sign screen. */
    private fun signScreen(): Pair<MainActivity, SignFragmentMainBinding> {
        val activity = start()
        // A fresh start must open on signUseless; when a session is stored, start() lands at home
        // instead, as the logout test shows.
        assertEquals(R.id.signUseless, destination(activity))
        activity.findViewById<View>(R.id.suGoNextBtn).performClick()
        until("the sign screen") { destination(activity) == R.id.signMain }
        // Tests keep this binding and drive it again after a dialog closes and signMain is current
        // once more.
        return activity to activity.current<MainFragment>().binding
    }

    private fun atHome(activity: MainActivity) = destination(activity) == R.id.nav_journal_main

    /**
     * Because F is reified, filterIsInstance can pick the dialog type at runtime. The list is read
     * again on every check, since the dialog is not there right after the tap, and single() fails
     * if two of that type are open.
     */
    private inline fun <reified F> dialog(activity: MainActivity): F {
        val fragments = { activity.navHost.childFragmentManager.fragments.filterIsInstance<F>() }
        until(F::class.java.simpleName) { fragments().isNotEmpty() }
        return fragments().single()
    }

    /**
     * Typing a number and pressing go-next must reveal the SMS code widget; every later step of a
     * test starts from that state.
     */
    private fun SignFragmentMainBinding.typeNumberAndGoNext(mobile: String) {
        smMobInfoWidget.inputEditText.setText(mobile)
        smGoNextBtn.performClick()
        assertEquals(View.VISIBLE, smSmsCodeWidget.visibility)
    }

    /**
     * first throws when no user has that telephone, so a missing registration fails here instead
     * of yielding null.
     */
    private fun user(mobile: String) =
        server.state()["users"].asJsonArray.map { it.asJsonObject }.first { it["telephone"].asString == mobile }

    @Test
    fun landingGoesToTheSignScreenWithItsSharedElements() {
        val (activity, binding) = signScreen()
        // Both transition names must equal the landing screen's string resources so the
        // shared-element transition can pair the views.
        assertEquals(activity.getString(R.string.sign_go_next_btn_trans_name), binding.smGoNextBtn.transitionName)
        assertEquals(activity.getString(R.string.sign_scotland_bg_trans_name), binding.smScotlandBgView.transitionName)
        assertEquals(View.VISIBLE, binding.smMobInfoWidget.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun withTheKeyboardUpTheFieldsAndGoNextStayJustAboveIt() {
        val (activity, binding) = signScreen()
        binding.typeNumberAndGoNext("13800000010")
        val screen = activity.window.decorView.height
        val provider = activity.heightProvider.value
        fun keyboard(height: Int) {
            // Cutting the root view's bottom by height pixels mimics a keyboard of that size; the
            // global-layout dispatch is what makes the height provider notice it.
            provider.rootView.layout(0, 0, 0, provider.baseHeight - height)
            provider.rootView.viewTreeObserver.dispatchOnGlobalLayout()
            idle(400)
        }
        // getLocationOnScreen fills x then y, so index 1 is the view's top.
        fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]

        keyboard(700)
        val keyboardTop = screen - 700
        assertTrue(top(binding.smMobInfoWidget) >= 0)
        val bottom = top(binding.smGoNextBtn) + binding.smGoNextBtn.height
        // With a 1920 px window, keyboardTop is 1220, so go-next must end between 1070 and 1220:
        // above the keyboard, but no more than 150 px above it.
        assertTrue("下一步 ends at $bottom, the keyboard starts at $keyboardTop", bottom in keyboardTop - 150..keyboardTop)

        // With the keyboard gone, go-next must still end inside the window.
        keyboard(0)
        assertTrue(top(binding.smGoNextBtn) + binding.smGoNextBtn.height <= screen)
    }

    /** G2, and G7 as a whole: the session saved at sign-in, sent, restored at start, cleared at logout. */
    @Test
    fun passwordSignInSavesTheSessionEachRequestCarriesItAStartRestoresItAndLogoutClearsIt() {
        // The user is added before sign-in because the password path only succeeds for a
        // registered number.
        server.addUser("86", "13800000002", "secret2")
        val (activity, binding) = signScreen()
        binding.typeNumberAndGoNext("13800000002")
        binding.smSwitchLoginWayBtn.performClick()
        assertEquals(View.VISIBLE, binding.smPwLoginWidget.visibility)
        // An empty password is refused at once, with the error under the password field.
        binding.smGoNextBtn.performClick()
        assertEquals("请输入登录密码", binding.smPwLoginWidget.errorTextView.text)

        binding.smPwLoginWidget.inputEditText.setText("secret2")
        binding.smGoNextBtn.performClick()
        until("home") { atHome(activity) }

        // the session is in the prefs and in the headers at once, and the next request carries it
        val prefs = context.getSharedPreferences("dangerous", Context.MODE_PRIVATE)
        // ssid is the session token. The prefs and headerFactor must hold the same value, and acid
        // must equal this user's account_code on the server.
        val ssid = prefs.getString("ssid", "")!!
        val account = user("13800000002")["account_code"].asString
        assertEquals(account, prefs.getString("acid", ""))
        assertEquals(ssid, ApiClient.headerFactor.accountToken)
        // the server answers only a request with the session and its signature
        fun accepted() = ApiClient.client.newCall(Request.Builder().url(server.baseUrl() + "user/view").build()).execute()
            .body!!.string().contains("\"code\":10000")
        // accepted() goes through ApiClient.client, so it sends whatever headerFactor holds at the
        // moment of the call.
        assertTrue(accepted())

        // a new process starts with empty headers: the start-up reads the session back, and it goes home
        ApiClient.headerFactor.accountToken = ""
        ApiClient.headerFactor.signatureKey = ""
        NetworkInitializer().create(context)
        assertTrue(accepted())
        val home = start()
        assertTrue(atHome(home))

        // logout, from my page's settings, ends it on the server and here; the next start lands on sign-in
        home.findViewById<View>(R.id.top_nav_self_module_btn).performClick()
        // until hands back the fragment once the cast succeeds, so the binding is read from the
        // very fragment that was waited for.
        until("my page") { home.current<Fragment>() as? SelfFragment }.binding.firstButton.performClick()
        until("the settings") { home.current<Fragment>() as? SettingFragment }.binding.sesAccountLogoutBtn.performClick()
        idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("the sign landing") { destination(home) == R.id.signUseless }
        // getBackStackEntry throws when the destination is not on the back stack, so a failure
        // proves the settings page was removed and not left under the landing screen.
        assertTrue(runCatching { home.nav.getBackStackEntry(R.id.selfSetting) }.isFailure)
        assertEquals("", prefs.getString("ssid", ""))
        assertEquals("", ApiClient.headerFactor.accountToken)
        // The server must mark this account's session as ended, which shows that logout reached
        // the server and not only the local state.
        assertTrue(server.state()["sessions"].asJsonArray.map { it.asJsonObject }
            .any { it["account_code"].asString == account && it["ended"].asBoolean })
        assertEquals(R.id.signUseless, destination(start()))
    }

    @Test
    fun smsCodeSignInGoesHome() {
        server.addUser("86", "13800000003", "secret3")
        val (activity, binding) = signScreen()
        binding.typeNumberAndGoNext("13800000003")
        val button = binding.smSmsCodeWidget.actionButton!!
        button.performClick()
        // Both must hold: the server has issued a code, and the button is disabled for its
        // countdown.
        until("the SMS code") { server.lastSmsCode("13800000003") != null && !button.isEnabled }
        assertTrue(button.text.matches(Regex("\\d+秒后重新获取")))

        // The code is read back from the server, so the test never needs to know its value.
        binding.smSmsCodeWidget.inputEditText.setText(server.lastSmsCode("13800000003"))
        binding.smGoNextBtn.performClick()
        until("home") { atHome(activity) }
        assertEquals(ApiClient.headerFactor.accountToken,
            context.getSharedPreferences("dangerous", Context.MODE_PRIVATE).getString("ssid", ""))
    }

    @Test
    fun aNewNumberRegistersWithItsPasswordAndGoesHome() {
        val (activity, binding) = signScreen()
        // 13800000004 is never added, so asking for a code turns the screen to the register step.
        binding.typeNumberAndGoNext("13800000004")
        binding.smSmsCodeWidget.actionButton!!.performClick()
        until("the password step") { binding.smPwRegisterWidget.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.smSwitchLoginWayBtn.visibility)

        binding.smSmsCodeWidget.inputEditText.setText(server.lastSmsCode("13800000004"))
        binding.smPwRegisterWidget.inputEditText.setText("123")
        binding.smGoNextBtn.performClick()
        // Three characters break the 6-20 rule that SignRulesTest checks, and the error appears
        // under the register field.
        assertEquals("密码长度应为6-20位", binding.smPwRegisterWidget.errorTextView.text)

        binding.smPwRegisterWidget.inputEditText.setText("secret4")
        binding.smGoNextBtn.performClick()
        until("the success stamp") { binding.smRegisterSuccessStamp.visibility == View.VISIBLE }
        until("home") { atHome(activity) }
        // The stored passwd must be the MD5 hex of "secret4", so the second, valid password is the
        // one that was kept.
        assertEquals("secret4".encodeUtf8().md5().hex(), user("13800000004")["passwd"].asString)
    }

    @Test
    fun theCallingCodePickedFromTheServersListComesBackToTheSignScreen() {
        val (activity, binding) = signScreen()
        binding.smMobInfoWidget.actionButton!!.performClick()
        val picker = dialog<PickCallingCodeFragment>(activity)
        val list = picker.binding.itemList
        // Rows bind after the dialog opens; position 0 is the header, and the row under test is at
        // position 2.
        until("the countries") { list.findViewHolderForAdapterPosition(2) != null }
        assertEquals(1, list.itemDecorationCount)
        assertEquals("常用", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
        val hongKong = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("852", hongKong.findViewById<TextView>(R.id.titleText).text)
        hongKong.performClick()
        until("the sign screen") { destination(activity) == R.id.signMain }
        // The picked code comes back to the sign screen and shows as "+852" on the number widget.
        assertEquals("+852", binding.smMobInfoWidget.actionButton!!.text)

        // the code picked is the one the server gets
        binding.typeNumberAndGoNext("61234567")
        binding.smSmsCodeWidget.actionButton!!.performClick()
        // This lookup, with calling code 852, finds the SMS only if the server got 852 and not the
        // default 86.
        until("the SMS code") { server.lastSmsCode("852", "61234567") != null }
    }

    @Test
    fun thePasswordIsResetForTheNumberTypedOnTheSignScreen() {
        server.addUser("86", "13800000006", "secret6")
        val (activity, binding) = signScreen()
        binding.typeNumberAndGoNext("13800000006")
        binding.smSwitchLoginWayBtn.performClick()
        binding.smPwLoginWidget.actionButton!!.performClick()
        val reset = dialog<ResetPasswordFragment>(activity).binding
        // The dialog shows the sign screen's number with its calling code, so the reset applies to
        // that number.
        assertTrue(reset.sprPhoneNumberTv.text.endsWith("+86 13800000006"))

        reset.sprSmsCodeWidget.actionButton!!.performClick()
        until("the SMS code") { server.lastSmsCode("13800000006") != null }
        reset.sprSmsCodeWidget.inputEditText.setText(server.lastSmsCode("13800000006"))
        reset.sprPasswordWidget.inputEditText.setText("newpass6")
        reset.sprSubmitNewPBtn.performClick()
        // Submitting returns to signMain without signing in, as the last assert checks.
        until("the sign screen") { destination(activity) == R.id.signMain }
        assertEquals("newpass6".encodeUtf8().md5().hex(), user("13800000006")["passwd"].asString)
        assertFalse(atHome(activity))
    }

    @Test
    fun stepMachineChecksEachStepAndFallsBackWithoutASession() {
        server.addUser("86", "13800000008", "secret8")
        val (activity, binding) = signScreen()
        binding.smGoNextBtn.performClick()
        assertEquals("请输入手机号", binding.smMobInfoWidget.errorTextView.text)
        assertEquals(View.GONE, binding.smSmsCodeWidget.visibility)

        // 2.1 <-> 2.2 by the switch button
        binding.typeNumberAndGoNext("13800000009")
        assertEquals("密码登录", binding.smSwitchLoginWayBtn.text)
        binding.smSwitchLoginWayBtn.performClick()
        assertEquals(View.GONE, binding.smSmsCodeWidget.visibility)
        assertEquals(View.VISIBLE, binding.smPwLoginWidget.visibility)
        assertEquals("验证码登录", binding.smSwitchLoginWayBtn.text)
        binding.smSwitchLoginWayBtn.performClick()
        assertEquals(View.VISIBLE, binding.smSmsCodeWidget.visibility)
        assertEquals(View.GONE, binding.smPwLoginWidget.visibility)

        // 3 -> 2.1 when the number turns out to be registered
        binding.smSmsCodeWidget.actionButton!!.performClick()
        until("the password step") { binding.smPwRegisterWidget.visibility == View.VISIBLE }
        // The number is registered only after the register step shows, so the same screen sees its
        // status change on the next request.
        server.addUser("86", "13800000009", "secret9")
        // Idling 61 s runs past the resend countdown, so the code button can be pressed again.
        idle(61_000)
        assertTrue(binding.smSmsCodeWidget.actionButton!!.isEnabled)
        binding.smSmsCodeWidget.actionButton!!.performClick()
        until("the SMS step") { binding.smPwRegisterWidget.visibility == View.GONE }
        assertEquals(View.VISIBLE, binding.smSwitchLoginWayBtn.visibility)

        // a refused sign-in gives the button back and stores no session
        binding.smMobInfoWidget.inputEditText.setText("13800000008")
        binding.smSwitchLoginWayBtn.performClick()
        binding.smPwLoginWidget.inputEditText.setText("wrong-password")
        // The icon is captured before the click; the wait needs both a re-enabled button and a
        // Drawable that is not that same instance.
        val arrow = (binding.smGoNextBtn as MaterialButton).icon
        binding.smGoNextBtn.performClick()
        until("the button back") {
            binding.smGoNextBtn.isEnabled && (binding.smGoNextBtn as MaterialButton).icon !== arrow
        }
        assertEquals(R.id.signMain, destination(activity))
        assertEquals("", context.getSharedPreferences("dangerous", Context.MODE_PRIVATE).getString("ssid", ""))
    }
}
