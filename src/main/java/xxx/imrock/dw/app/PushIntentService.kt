/*
 * Receives push callbacks from the GTIntentService SDK, uploads the device's client id and turns
 * transmitted messages into broadcasts and notifications. Client ids go from onReceiveClientId
 * into a callback flow, are debounced on an IO coroutine and then sent to the server through a
 * lazily built Retrofit service. Shared preferences record the last id the server accepted, so the
 * same id is not sent again. Each message payload is parsed as JSON into a Transmission, broadcast
 * by type and shown as a notification that opens a deep link.
 */
package xxx.imrock.dw.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import app.log.Logger
import app.net.api.ApiClient
import app.push.GetuiApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URL

open class PushIntentService : GTIntentService() {
    /**
     * Holds the producer of the client-id flow once the flow starts collecting; while it is null,
     * offered ids are dropped.
     */
    var clientIdChannel : ProducerScope<String?>? = null
    init {
        // Client ids offered by onReceiveClientId are debounced before being uploaded.
        kotlin.runCatching {
            callbackFlow<String?> {
                // Captures the producer so callbacks outside the flow can push into it; awaitClose
                // keeps it open for as long as collection runs.
                clientIdChannel = this
                awaitClose()
            }
                .filterNotNull()
                .debounce(2_000)
                .onEach {
                    onReceiveDebouncedClientId(it)
                }
                .launchIn(GlobalScope + Dispatchers.IO)
        }.onFailure {
            Logger.logThrowable(it)
        }

    }

    /**
     * Built on first use, so the Retrofit setup runs on the IO collector when the first debounced
     * id arrives.
     */
    private val apiService by lazy {
        Retrofit.Builder()
            .baseUrl(ApiClient.baseUrl("https://api.diary.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(ApiClient.client)
            .build()
            .create(GetuiApi::class.java)
    }

    /**
     * Skips blank ids and the id already stored as accepted; the stored value changes only after a
     * successful sync, so a failed upload is retried when the same id arrives again.
     */
    private suspend fun onReceiveDebouncedClientId(clientId: String) {
        Logger.info("onReceiveDebouncedClientId(clientId) { clientId=$clientId }")
        val sharedPreferences = application
            .getSharedPreferences("dangerous", Context.MODE_PRIVATE)
        val alreadyRemoteSavedClientId = sharedPreferences.getString("remoteSavedClientId", "")
        if (clientId.isBlank() || clientId == alreadyRemoteSavedClientId) {
            return
        }
        // Any exception from the call counts as failure, leaving preferences unchanged.
        if (runCatching { apiService.syncGetuiCid(clientId).isSuccess() }.getOrDefault(false)) {
            sharedPreferences.edit {
                putString("remoteSavedClientId", clientId)
            }
        }
    }

    final override fun onReceiveClientId(context: Context, clientId: String?) {
        Logger.info("onReceiveClientId(context, clientId) { clientId=$clientId }")
        // Null ids are sent too, but filterNotNull drops them before the debounce.
        clientIdChannel?.trySend(clientId)
    }
    override fun onReceiveDeviceToken(context: Context, deviceToken: String) {
        super.onReceiveDeviceToken(context, deviceToken)
    }

    override fun onReceiveMessageData(context: Context, traMsg: GTTransmitMessage) {
        val payload = traMsg.payload
        val payloadString = String(payload, Charsets.UTF_8)
        Logger.info(
            """onReceiveMessageData(context, msgTra) {
              |  msgTra.payload=$payloadString
              |  msgTra.payloadId=${traMsg.payloadId}
              |  msgTra.messageId=${traMsg.messageId}
              |  msgTra.taskId=${traMsg.taskId}
              |  msgTra.pkgName=${traMsg.pkgName}
              |  msgTra.appid=${traMsg.appid}
              |}""".trimMargin()
        )
        // A payload that is not valid JSON throws here, before any broadcast or notification.
        val report: Transmission = Gson().fromJson(
            payloadString,
            Transmission::class.java
        )
        val intent = Intent()
        // Types 1 to 4 each get their own action; any other value, including a missing one, falls
        // to the unknown action.
        when(report.type) {
            1 -> intent.action = "action.received.system.transmission"
            2 -> intent.action = "action.received.liking.transmission"
            3 -> intent.action = "action.received.comment.transmission"
            4 -> intent.action = "action.received.new_diary.transmission"
            else -> intent.action = "action.received.unknown.transmission"
        }
        applicationContext.sendBroadcast(intent)
        val viewIntent = Intent()
        viewIntent.action = Intent.ACTION_VIEW
        // The link is the fixed prefix followed directly by pagePath and then paramStr, with no
        // separator added between them.
        viewIntent.data = Uri.parse("mybj://app.${report.pagePath}${report.paramStr}")
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        // The request code changes with the clock, so a new notification does not reuse the
        // PendingIntent of an earlier one and replace its link.
        val pi = PendingIntent.getActivity(
            this,
            (System.currentTimeMillis() % 1_000_000).toInt(),
            viewIntent,
            PendingIntent.FLAG_UPDATE_CURRENT)
        val largeIcon = report.largeIcon
        val builder = NotificationCompat
            .Builder(this, "mybj.notification.channel.id.online")
            .setSmallIcon(R.drawable.push_small)
            .setContentTitle(report.title)
            .setContentText(report.content)
            .setAutoCancel(true)
            .setTicker(report.content)
            .setLargeIcon(
                if (largeIcon.isNullOrBlank()) {
                    null
                } else {
                    // Blocks this callback until the icon download finishes; a malformed URL, a
                    // scheme other than http or https, or a failed download or decode all leave
                    // the notification without a large icon.
                    runBlocking {
                        runCatching {
                            val url = URL(largeIcon)
                            if (url.protocol.equals("https", ignoreCase = true) ||
                                url.protocol.equals("http", ignoreCase = true)) {
                                url.openStream().use { BitmapFactory.decodeStream(it) }
                            } else {
                                null
                            }
                        }.getOrNull()
                    }
                }
            )
            .setContentIntent(pi)
            .setGroup(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) "mybj_notification_group" else null)
        // The millisecond time truncated to Int gives each notification its own id under the
        // shared tag, so earlier notifications stay visible.
        val notificationId = System.currentTimeMillis().toInt()
        NotificationManagerCompat.from(this).notify(
            "mybj_release",
            notificationId,
            builder.build()
        )
    }

    /**
     * These callbacks are left empty, so those SDK events are ignored.
     */
    override fun onNotificationMessageArrived(context: Context, notMsg: GTNotificationMessage) {
    }

    override fun onReceiveCommandResult(context: Context, cmdMsg: GTCmdMessage) {
    }
    override fun onNotificationMessageClicked(context: Context, notMsg: GTNotificationMessage) {
    }
    override fun onReceiveOnlineState(context: Context, online: Boolean) {
    }
    override fun onReceiveServicePid(context: Context, pid: Int) {
    }
}
