package xxx.imrock.dw.app.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.log.Logger
import app.net.api.ApiClient
import app.push.GetuiApi
import app.push.LargeIconLoader

import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

import xxx.imrock.dw.app.R

class PushIntentService : GTIntentService() {
    private val apiService by lazy { ApiClient.create(ApiClient.baseUrl("https://api.diary.example"), GetuiApi::class.java) }

    private var clientIdChannel: ProducerScope<String?>? = null

    init {
        try {
            // The producer block publishes its own scope so onReceiveClientId can push ids into
            // the flow. Started unconfined, it has run before init returns, so no id is dropped.
            channelFlow<String?> {
                // 更新通道
                clientIdChannel = this

                // Keeps the producer open. Without it the block returns, the channel closes, and
                // later trySend calls fail.
                awaitClose()
            }.filterNotNull().debounce(2000).onEach {
                saveRemoteClientId(it)
            }.launchIn(CoroutineScope(Dispatchers.Unconfined))
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }
    }

    private suspend fun saveRemoteClientId(clientId: String) {
        Logger.info(
            "onReceiveDebouncedClientId(clientId) { clientId=$clientId }"
        )

        val sp = application.getSharedPreferences("dangerous", Context.MODE_PRIVATE)

        val saved = sp.getString("remoteSavedClientId", "") // 已经保存过的 clientId

        // A sync is skipped for a blank id or for the id already stored after a successful sync.
        if (clientId.isBlank() || clientId == saved) {
            return
        }

        val r = apiService.syncGetuiCid(clientId)
        // The id is stored only on success, so a failed sync is attempted again when the same id
        // next arrives.
        if (r.isSuccess()) {
            val editor = sp.edit()
            editor.putString("remoteSavedClientId", clientId)
            editor.apply()
        }
    }

    override fun onReceiveClientId(context: Context, clientId: String?) {
        Logger.info("onReceiveClientId(context, clientId) { clientId=$clientId }")

        // 使用通道主动发送 clientId，交由处理通道去抖处理
        clientIdChannel?.trySend(clientId)
    }

    override fun onReceiveMessageData(context: Context, traMsg: GTTransmitMessage) {
        // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
        val payload = String(traMsg.payload)

        Logger.info(
            """onReceiveMessageData(context, msgTra) {
      |  msgTra.payload=$payload
      |  msgTra.payloadId=${traMsg.payloadId}
      |  msgTra.messageId=${traMsg.messageId}
      |  msgTra.taskId=${traMsg.taskId}
      |  msgTra.pkgName=${traMsg.pkgName}
      |  msgTra.appid=${traMsg.appid}
      |}""".trimMargin()
        )

        // The payload must be a JSON object matching Transmission. A parse error is not caught
        // here and stops this callback before any broadcast or notification.
        val transmission = Gson().fromJson(payload, Transmission::class.java)

        // 广播

        val notifactionIntent = Intent()
        // Types 1 to 4 get their own broadcast action. Any other type, including a missing one,
        // uses the unknown action.
        when (transmission.type) {
            1 -> notifactionIntent.action = "action.received.system.transmission"
            2 -> notifactionIntent.action = "action.received.liking.transmission"
            3 -> notifactionIntent.action = "action.received.comment.transmission"
            4 -> notifactionIntent.action =
                "action.received.new_diary.transmission"
            else -> notifactionIntent.action = "action.received.unknown.transmission"
        }
        applicationContext.sendBroadcast(notifactionIntent)

        // 通知

        val targetIntent = Intent()
        targetIntent.action = Intent.ACTION_VIEW
        val uri = Uri.parse("mybj://app.${transmission.pagePath}${transmission.paramStr}")
        targetIntent.data = uri
        targetIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        )

        // The request code is millis % 1000000, always in 0..999999, e.g. 1700000123456 gives
        // 123456. Distinct codes keep FLAG_UPDATE_CURRENT from rewriting the URI of an earlier
        // notification's PendingIntent. Codes repeat within the same millisecond and every 1000
        // seconds.
        val pendingIntent = PendingIntent.getActivity(
            this,
            (System.currentTimeMillis() % 1000000).toInt(),
            targetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val largeIconUrl = transmission.largeIcon
        val largeIcon: Bitmap? = if (largeIconUrl != null && !largeIconUrl.isBlank()) {
            // Blocks the callback thread until the icon load finishes.
            runBlocking {
                LargeIconLoader.getLargeIconBitmap(largeIconUrl)
            }
        } else {
            null
        }

        // group summary key
        val groupKey =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) "mybj_notification_group" else null

        // build notification
        val notificationId = System.currentTimeMillis().toInt()

        // Before API 27 setLargeIcon scales the icon down to the compat size limits. On API 26 and
        // later the notification channel decides alerting.
        val notification = NotificationCompat.Builder(this, "mybj.notification.channel.id.online")
            .setSmallIcon(R.drawable.push_small)
            .setContentTitle(transmission.title)
            .setContentText(transmission.content)
            .setTicker(transmission.content)
            .setAutoCancel(true)
            .setLargeIcon(largeIcon)
            .setContentIntent(pendingIntent)
            .setGroup(groupKey)
            .build()
        // Tag "mybj_release" plus notificationId identify this notification for a later cancel.
        NotificationManagerCompat.from(this).notify("mybj_release", notificationId, notification)
    }

    override fun onNotificationMessageArrived(context: Context, notMsg: GTNotificationMessage) {
    }

    override fun onReceiveDeviceToken(context: Context, deviceToken: String) {
        super.onReceiveDeviceToken(context, deviceToken)

        Logger.info("deviceToken=$deviceToken")
    }

    override fun onNotificationMessageClicked(
        context: Context,
        notMsg: GTNotificationMessage
    ) {
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {
    }

    override fun onReceiveCommandResult(context: Context, cmdMsg: GTCmdMessage) {
    }

    override fun onReceiveServicePid(context: Context, pid: Int) {
    }
}
