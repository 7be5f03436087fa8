/*
 * Drives the app's push handling under Robolectric by doing Android's part around a process.
 * startProcess clears androidx.startup's singleton and reruns its provider. runStartedServices
 * then builds and runs each service the code asked to start. Tests feed messages through
 * PushCloud, run the services those start, and check notifications, broadcasts, the notification
 * channel, the client id kept on StandIn.server and in the "dangerous" preferences, and where a
 * tapped notification lands. The application and StandIn.server outlive a single test, so tests
 * that sync a client id wait first.
 */
package xxx.imrock.dw.app.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.net.api.ApiClient
import app.net.api.StandIn
import app.net.api.idle
import app.net.api.nav
import app.net.api.until
import com.google.gson.JsonParser
import com.heytap.msp.push.HeytapPushManager
import com.igexin.sdk.PushCloud
import com.igexin.sdk.PushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import xxx.imrock.dw.app.MainActivity
import xxx.imrock.dw.app.R
import java.io.File
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Keyed by service class name. A service is built and created once, and later starts call
     * startCommand on the same controller, as Android does for a live service. JUnit makes a new
     * test instance per test, so the map starts empty each time.
     */
    private val running = mutableMapOf<String, ServiceController<out Service>>()

    /** Android's part: a new process (androidx.startup's initializers run again) starts its providers, then runs the services started. */
    private fun startProcess() {
        // Clearing the static sInstance makes AppInitializer forget the initializers it already
        // ran, so setupContentProvider runs every one again. Without this, a second start in the
        // same JVM would skip them.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        runStartedServices()
    }

    private fun runStartedServices() {
        // Start ids begin above the number of services already built and rise by one per delivered
        // intent. For example, with two services built, the next intents get 3, 4 and so on.
        var startId = running.size
        while (true) {
            // nextStartedService takes the intent off the shadow's queue, so the loop also drains
            // starts queued by the services it runs.
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            running.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                .withIntent(intent).startCommand(0, ++startId)
        }
    }

    /** The push cloud hands the client id over a moment after the connection starts: Android runs the service it starts then. */
    private fun runClientIdDelivery() {
        // peekNextStartedService leaves the intent queued, so runStartedServices still finds and
        // runs it.
        until { shadowOf(app).peekNextStartedService() }
        runStartedServices()
    }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Only the actions are compared, in the order they were sent.
     */
    private fun broadcasts() = shadowOf(app).broadcastIntents.map { it.action }

    private fun signIn(mobile: String) {
        StandIn.server.addUser("86", mobile, "secret")
        StandIn.signIn(app, mobile)
    }

    @Test
    fun u1StartCreatesTheNotificationChannelAndStartsThePushSdk() {
        startProcess()
        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel("mybj.notification.channel.id.online")
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.importance)
        // Exactly these two services, and no others, are started by a process start.
        assertEquals(setOf(PushService::class.java.name, PushIntentService::class.java.name), running.keys)
    }

    @Test
    fun u2ClientIdIsSyncedOnceToTheSignedInUser() {
        // services of the tests before (one JVM, one ApiClient) finish their debounced syncs first
        Thread.sleep(2_500)
        signIn("13900000101")
        startProcess()
        // The id is read before delivery so the server and the preferences can be checked against
        // it.
        val cid = PushCloud.clientId(app)
        runClientIdDelivery()
        until { StandIn.server.clientId("13900000101").takeIf { it == cid } }
        // The saved value records which id already reached the server, and it is written only
        // after the server holds it.
        until { app.getSharedPreferences("dangerous", Context.MODE_PRIVATE).getString("remoteSavedClientId", null).takeIf { it == cid } }
        Thread.sleep(2_500) // past the debounce window of any service started with the first connection

        // the next connection hands the same id again: it is not synced again
        StandIn.server.act("13900000101", "/login/syncgetuicid", "getui_cid", "elsewhere")
        // A second initialize opens a new connection, which hands the id over again.
        PushManager.getInstance().initialize(app)
        runStartedServices()
        runClientIdDelivery()
        Thread.sleep(3_000)
        assertEquals("elsewhere", StandIn.server.clientId("13900000101"))
    }

    @Test
    fun aClientIdSyncThatCannotReachTheServerIsLeftForTheNextId() {
        Thread.sleep(2_500) // services of the tests before finish their debounced syncs first
        signIn("13900000104")
        val online = ApiClient.serverUrl
        // Nothing listens on port 1 of the loopback address, so every request to it fails.
        ApiClient.serverUrl = "http://127.0.0.1:1/" // offline: the service's upload throws
        try {
            startProcess()
            Thread.sleep(1_500) // the client id is handed over
            runStartedServices()
            Thread.sleep(3_500) // past the debounce: the upload has failed
        } finally {
            ApiClient.serverUrl = online
        }
        // No saved id means the failed upload is not recorded as done, so a later id delivery
        // tries again.
        assertNull(app.getSharedPreferences("dangerous", Context.MODE_PRIVATE).getString("remoteSavedClientId", null))
        // The failure is handled inside the service and never reaches the global exception
        // handler's log.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("GlobalExceptionHandler").map { it.msg })
    }

    @Test
    fun u3NewDiaryPushBroadcastsAndNotifiesWithTheDiaryLink() {
        val server = StandIn.server
        server.addUser("86", "13900000102", "secret")
        server.addUser("86", "13900000103", "secret")
        // One user creates the journal, the other joins and publishes in it, so the push goes to
        // the creator.
        val journal = server.act("13900000102", "/journal/create", "journal_name", "我们的日记", "member_name", "甲")
            .getAsJsonObject("data").getAsJsonObject("detail_journal")["journal_code"].asString
        server.act("13900000103", "/journal/join", "journal_code", journal, "member_name", "乙")
        val diary = server.act("13900000103", "/diary/publish", "journal_code", journal, "date", LocalDate.now().toString(),
            "content_html", "<p>今天去爬山</p>", "publish_state", "2")
            .getAsJsonObject("data").getAsJsonObject("publish_diary")["diary_code"].asString
        startProcess()

        // Takes the latest push the server recorded for the creator, the member who did not write
        // the diary.
        val push = server.pushes("13900000102").last()
        PushCloud.transmit(app, push.toByteArray())
        runStartedServices()
        val posted = until { notifications().firstOrNull() }
        assertEquals(listOf("action.received.new_diary.transmission"), broadcasts())
        assertEquals("mybj.notification.channel.id.online", posted.channelId)
        val sent = JsonParser.parseString(push).asJsonObject
        assertEquals(sent["title"].asString, posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(sent["content"].asString, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(sent["content"].asString, posted.tickerText.toString())
        // Only the auto-cancel bit is checked. Other flags may be set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, posted.flags and Notification.FLAG_AUTO_CANCEL)
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(Uri.parse("mybj://app.diary/read?id=$diary"), open.data)
        // The deep link resolves to MainActivity through its intent filter.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)

        // Launching MainActivity with the tapped intent lets its navigation handle the deep link.
        val nav = Robolectric.buildActivity(MainActivity::class.java, open).setup().get().nav
        // the reader's deep link is the diary module's (dia_nav_graph): the tap lands there
        assertEquals(R.id.diaReading, nav.currentDestination!!.id)
    }

    @Test
    fun u4PushServiceAsksForTheNotificationPermissionOnceTheVendorRegistered() {
        startProcess()
        // the first check (1 s) finds no register id yet, the vendor answers at 2.5 s
        idle(2_000)
        assertEquals(0, HeytapPushManager.notificationPermissionRequests())
        // Leaving 20 s lets later checks run, so a count still at 1 shows the request is made
        // once.
        idle(20_000)
        assertEquals(1, HeytapPushManager.notificationPermissionRequests())
    }

    @Test
    fun eachNoticeTypeHasItsBroadcastAnyOtherTheUnknownOneAndEveryMessageNotifies() {
        startProcess()
        // An 8×8 PNG in the cache gives large_icon a real file URI to load.
        val icon = File(app.cacheDir, "icon.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Type 9 is none of the known types, so it must map to the unknown broadcast.
        val actions = mapOf(1 to "system", 2 to "liking", 3 to "comment", 4 to "new_diary", 9 to "unknown")
        val payloads = actions.keys.map { """{"notice_type":$it,"title":"我的日记本","content":"内容",
            "jump_page":"journal/detail","jump_string":"?id=$it"}""" } +
            """{"title":"我的日记本","large_icon":"${icon.toURI()}","jump_page":"message/main","jump_string":""}"""
        payloads.forEachIndexed { i, payload ->
            PushCloud.transmit(app, payload.toByteArray())   // one by one: a notification's id is its millisecond
            runStartedServices()
            // Waiting for each notification before sending the next keeps their ids apart.
            until<Any> { notifications().takeIf { it.size == i + 1 } }
        }

        assertEquals(actions.values.map { "action.received.$it.transmission" } + "action.received.unknown.transmission",
            broadcasts())
        assertEquals(actions.keys.map { "mybj://app.journal/detail?id=$it" } + "mybj://app.message/main",
            notifications().map { shadowOf(it.contentIntent).savedIntent.dataString }.sorted())
        // only the message that names a large icon shows one
        assertEquals(listOf("mybj://app.message/main"),
            notifications().filter { it.getLargeIcon() != null }.map { shadowOf(it.contentIntent).savedIntent.dataString })
    }
}
