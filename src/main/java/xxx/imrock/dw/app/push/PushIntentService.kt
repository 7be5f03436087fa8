/*
 * Receives callbacks from the push SDK's intent service and turns them into app behaviour. Client
 * ids reported by the SDK are sent into a channel created in the init block, debounced for two
 * seconds and uploaded to the server only when they differ from the last id stored in private
 * shared preferences. Each transmitted message payload is parsed from JSON into a Transmission,
 * rebroadcast under an action chosen by its type, and then posted as a notification whose tap
 * opens a deep link built from the message's page path and parameter string. The remaining
 * callbacks either log or have empty bodies.
 */
package xxx.imrock.dw.app.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import app.log.Logger
import app.net.api.ApiClient
import app.push.GetuiApi
import app.push.LargeIconLoader

import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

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

/**
 * Each instance launches its client-id flow while it is being constructed, so the channel scope
 * can be set before the SDK delivers any callback.
 */
class PushIntentService : GTIntentService() {
    /**
     * Built on first access, so the API client is only created once a client id actually needs
     * uploading.
     */
    private val apiService by lazy { ApiClient.create(ApiClient.baseUrl("https://api.diary.example"), GetuiApi::class.java) }

    /**
     * Set from inside the channelFlow block once collection starts. Until then it is null, and the
     * safe call in onReceiveClientId drops any id sent meanwhile.
     */
    private var clientIdChannel: ProducerScope<String?>? = null

    init {
        try {
            // The producer stores its own scope, then suspends in awaitClose so the channel stays
            // open for later trySend calls. Without awaitClose the block would return and the
            // channel would close.
            channelFlow<String?> {
                // 更新通道
                clientIdChannel = this

                awaitClose()
            }.filterNotNull().debounce(2000).onEach {
                saveRemoteClientId(it)
            }.launchIn(CoroutineScope(Dispatchers.Default))
        } catch (e: Throwable) {
            // A failure while setting up the flow is logged instead of breaking construction of
            // the service.
            Logger.logThrowable(e)
        }
    }

    /**
     * Makes no network call for a blank id or for the id already uploaded, so repeated reports of
     * the same id cost nothing.
     */
    private suspend fun saveRemoteClientId(clientId: String) {
        Logger.info(
            "onReceiveDebouncedClientId(clientId) { clientId=$clientId }"
        )

        // This private preferences file holds the last id that the server accepted.
        val sp = application.getSharedPreferences("dangerous", Context.MODE_PRIVATE)

        val saved = sp.getString("remoteSavedClientId", "") // 已经保存过的 clientId

        if (clientId.isBlank() || clientId == saved) {
            return
        }

        // Any exception from the sync call ends the method without saving, so the same id is tried
        // again the next time it is reported.
        val response = runCatching { apiService.syncGetuiCid(clientId) }.getOrElse { return }
        // The id is stored only after a successful response. apply writes it asynchronously.
        if (response.isSuccess()) {
            val editor = sp.edit()
            editor.putString("remoteSavedClientId", clientId)
            editor.apply()
        }
    }

    /**
     * trySend does not suspend, so it can be called from this callback. The debounced flow decides
     * what gets uploaded.
     */
    override fun onReceiveClientId(context: Context, clientId: String?) {
        Logger.info("onReceiveClientId(context, clientId) { clientId=$clientId }")

        // 使用通道主动发送 clientId，交由处理通道去抖处理
        clientIdChannel?.trySend(clientId)
    }

    override fun onReceiveMessageData(context: Context, traMsg: GTTransmitMessage) {
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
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

        // Gson maps the JSON fields onto Transmission. Malformed JSON throws here, before any
        // broadcast or notification is produced.
        val transmission = Gson().fromJson(payload, Transmission::class.java)

        // 广播

        val broadcastIntent = Intent()
        // Types 1 to 4 each get their own action. Any other type value maps to the unknown action,
        // so a broadcast is always sent.
        when (transmission.type) {
            1 -> broadcastIntent.action = "action.received.system.transmission"
            2 -> broadcastIntent.action = "action.received.liking.transmission"
            3 -> broadcastIntent.action = "action.received.comment.transmission"
            4 -> broadcastIntent.action =
                "action.received.new_diary.transmission"
            else -> broadcastIntent.action = "action.received.unknown.transmission"
        }
        // The intent carries no extras, so receivers learn only the message type from its action.
        applicationContext.sendBroadcast(broadcastIntent)

        // 通知

        val targetIntent = Intent()
        targetIntent.action = Intent.ACTION_VIEW
        val uri = Uri.parse("mybj://app.${transmission.pagePath}${transmission.paramStr}")
        targetIntent.data = uri
        // CLEAR_TOP finishes any activities above an existing instance of the target, so that
        // instance comes to the front instead of a new copy being stacked.
        targetIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        )

        // The request code is the current time modulo one million, so messages arriving at
        // different times get different pending intents. FLAG_UPDATE_CURRENT updates the extras of
        // a matching existing intent instead of creating a new one.
        val pendingIntent = PendingIntent.getActivity(
            this,
            (System.currentTimeMillis() % 1000000).toInt(),
            targetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val actionList = ArrayList<NotificationCompat.Action>()
        val personList = ArrayList<androidx.core.app.Person>()
        val invisibleActionList = ArrayList<NotificationCompat.Action>()

        // This bare Notification holds default values that are copied into the builder below. Only
        // when, audio stream, icon, auto-cancel and ticker are set on it.
        @Suppress("DEPRECATION")
        val baseNotification = Notification()
        baseNotification.`when` = System.currentTimeMillis()
        baseNotification.audioStreamType = Notification.STREAM_DEFAULT
        var remoteInputHistory: List<String>? = mutableListOf()

        // Stored here and passed to setSmallIcon later together with the default icon level.
        baseNotification.icon = R.drawable.push_small

        // The platform's Notification.Builder limits each text to its maximum length.
        val title = transmission.title
        val text = transmission.content

        // Reading this flag back later turns on setAutoCancel, which removes the notification when
        // it is tapped.
        baseNotification.flags = baseNotification.flags or Notification.FLAG_AUTO_CANCEL

        // The ticker reuses the body text.
        baseNotification.tickerText = transmission.content

        val largeIconUrl = transmission.largeIcon
        // runBlocking holds this callback's thread until the icon has loaded. A null or blank URL
        // skips loading and leaves no large icon.
        val largeIcon: Bitmap? = if (largeIconUrl != null && !largeIconUrl.isBlank()) {
            runBlocking {
                LargeIconLoader.getLargeIconBitmap(largeIconUrl)
            }
        } else {
            null
        }
        // From API 27 the icon is passed through unchanged. On older versions it is scaled only
        // when it exceeds the compat maximum size.
        val scaledLargeIcon: Bitmap? = if (largeIcon == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            largeIcon
        } else {
            // Before API 27 the large icon is scaled down to the compat size limits.
            val maxIconWidth = resources.getDimensionPixelSize(
                androidx.core.R.dimen.compat_notification_large_icon_max_width
            )
            val maxIconHeight = resources.getDimensionPixelSize(
                androidx.core.R.dimen.compat_notification_large_icon_max_height
            )
            if (largeIcon.width > maxIconWidth || largeIcon.height > maxIconHeight) {
                // Get the scale, preferring to downscale.
                val scale = kotlin.math.min(
                    maxIconWidth.toDouble() / kotlin.math.max(1, largeIcon.width),
                    maxIconHeight.toDouble() / kotlin.math.max(1, largeIcon.height)
                )
                // Using the smaller ratio keeps the aspect ratio and fits both limits. For
                // example, a 400x200 icon with 128x128 limits gives min(0.32, 0.64) = 0.32 and a
                // 128x64 bitmap. The max(1, …) guards against dividing by a zero dimension.
                Bitmap.createScaledBitmap(
                    largeIcon,
                    kotlin.math.ceil(largeIcon.width * scale).toInt(),
                    kotlin.math.ceil(largeIcon.height * scale).toInt(), true
                )
            } else {
                largeIcon
            }
        }

        // group summary key
        val groupKey =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) "mybj_notification_group" else null

        // build notification
        val notificationId = System.currentTimeMillis().toInt()

        // This manager is used only in the side-channel case at the end. Otherwise the platform
        // NotificationManager posts directly.
        val compatManager = NotificationManagerCompat.from(this)

        val extras = Bundle()

        @Suppress("DEPRECATION")
        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                // On API 26 and later the builder is tied to this channel id, and the channel's
                // own settings govern sound, lights and vibration.
                Notification.Builder(this, "mybj.notification.channel.id.online")
            else
                Notification.Builder(this)

        // From here on the builder copies fields from baseNotification, so the when, icon and
        // ticker set above become the notification's values.
        builder.setWhen(baseNotification.`when`)
        builder.setSmallIcon(baseNotification.icon, baseNotification.iconLevel)
        @Suppress("DEPRECATION")
        builder.setContent(baseNotification.contentView)
        builder.setTicker(baseNotification.tickerText, null)
        builder.setVibrate(baseNotification.vibrate)
        builder.setLights(
            baseNotification.ledARGB,
            baseNotification.ledOnMS,
            baseNotification.ledOffMS
        )
        // Each flag is tested bit by bit on baseNotification.flags. Only FLAG_AUTO_CANCEL was set
        // above, so ongoing, alert-once and high priority come out false.
        val ongoing = baseNotification.flags and Notification.FLAG_ONGOING_EVENT != 0
        builder.setOngoing(ongoing)
        val onlyAlertOnce = baseNotification.flags and Notification.FLAG_ONLY_ALERT_ONCE != 0
        builder.setOnlyAlertOnce(onlyAlertOnce)
        val autoCancel = baseNotification.flags and Notification.FLAG_AUTO_CANCEL != 0
        // Auto-cancel comes out true because of the flag set earlier.
        builder.setAutoCancel(autoCancel)
        builder.setDefaults(baseNotification.defaults)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setContentInfo(null)
        // A tap fires the deep-link activity intent built above.
        builder.setContentIntent(pendingIntent)
        builder.setDeleteIntent(baseNotification.deleteIntent)
        val highPriority = baseNotification.flags and Notification.FLAG_HIGH_PRIORITY != 0
        builder.setFullScreenIntent(null, highPriority)
        builder.setLargeIcon(scaledLargeIcon)
        builder.setNumber(0)
        builder.setProgress(0, 0, false)
        builder.setSubText(null)
        builder.setUsesChronometer(false)
        builder.setPriority(Notification.PRIORITY_DEFAULT)
        for (action in actionList) {
            @Suppress("DEPRECATION")
            val actionBuilder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    Notification.Action.Builder(null, null, null)
                else
                    Notification.Action.Builder(0, null, null)
            val actionExtras = Bundle()
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                actionBuilder.setAllowGeneratedReplies(false)
            actionExtras.putInt("android.support.action.semanticAction", 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                actionBuilder.setSemanticAction(0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                actionBuilder.setContextual(false)
            actionExtras.putBoolean("android.support.action.showsUserInterface", false)
            actionBuilder.addExtras(actionExtras)
            builder.addAction(actionBuilder.build())
        }
        builder.setShowWhen(true)
        builder.setLocalOnly(false)
        // On API 24 and later every notification from this service shares one group key. Before
        // that the key is null, and no group is set.
        builder.setGroup(groupKey)
        builder.setGroupSummary(false)
        builder.setSortKey(null)
        builder.setCategory(null)
        builder.setColor(Notification.COLOR_DEFAULT)
        // Private visibility hides the content on a secure lock screen, and no public version is
        // supplied.
        builder.setVisibility(Notification.VISIBILITY_PRIVATE)
        builder.setPublicVersion(null)
        builder.setSound(baseNotification.sound, baseNotification.audioAttributes)
        // Before API 28 the people of the person list are added as plain strings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            remoteInputHistory = (
                personList.map { it.resolveToLegacyUri() } +
                    remoteInputHistory.orEmpty()
            ).distinct()
        }
        if (remoteInputHistory != null && remoteInputHistory.isNotEmpty()) {

            @Suppress("DEPRECATION")
            for (person in remoteInputHistory) {
                builder.addPerson(person)
            }
        }
        var wearExtras: Bundle? = null
        // Add extras to be bundled for car and wearable.
        if (invisibleActionList.size > 0) {
            wearExtras = Bundle()
            var carExtender = wearExtras.getBundle("android.car.EXTENSIONS")
            if (carExtender == null) {
                carExtender = Bundle()
            }
            val carExtenderBundle = Bundle(carExtender)
            val invisibleBundle = Bundle()
            for (i in 0 until invisibleActionList.size) {
                val key = Integer.toString(i)
                val actionBundle = Bundle()
                actionBundle.putInt("icon", 0)
                actionBundle.putCharSequence("title", null)
                actionBundle.putParcelable("actionIntent", null)
                val actionExtras = Bundle()
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false)
                actionBundle.putBundle("extras", actionExtras)
                actionBundle.putParcelableArray("remoteInputs", null)
                actionBundle.putBoolean("showsUserInterface", false)
                actionBundle.putInt("semanticAction", 0)
                invisibleBundle.putBundle(key, actionBundle)
            }
            carExtender.putBundle(
                "invisible_actions",
                invisibleBundle
            )
            carExtenderBundle.putBundle(
                "invisible_actions",
                invisibleBundle
            )
            wearExtras.putBundle("android.car.EXTENSIONS", carExtender)
            extras.putBundle("android.car.EXTENSIONS", carExtenderBundle)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(wearExtras)
            builder.setRemoteInputHistory(null as Array<CharSequence>?)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
            builder.setSettingsText(null)
            builder.setShortcutId(null)
            builder.setTimeoutAfter(0L)
            builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL)
            // The channel id literal is not empty, so on API 26 and later the per-notification
            // sound, defaults, lights and vibration are cleared, leaving them to the channel.
            if (!TextUtils.isEmpty("mybj.notification.channel.id.online")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            for (person in personList) {
                builder.addPerson(
                    Person.Builder()
                        .setName(null)
                        .setIcon(null)
                        .setUri(null)
                        .setKey(null)
                        .setBot(false)
                        .setImportant(false)
                        .build()
                )
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true)
            builder.setBubbleMetadata(null)
        }
        // Only before API 24 is the extras bundle attached right before building.
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.build()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.build()
        } else {
            builder.setExtras(extras)
            builder.build()
        }
        val notificationExtras = notification.extras
        // The built notification's extras decide the route. With useSideChannel set, it goes
        // through NotificationManagerCompat. Otherwise it is posted directly under the same tag.
        // The id comes from the current time, so messages arriving in different milliseconds show
        // as separate notifications instead of replacing each other.
        if (notificationExtras != null && notificationExtras.getBoolean("android.support.useSideChannel")) {
            // Private interface notification is bound by the targetSdkVersion of the target
            // application, so cancel it if we should post to side channel.
            // NotificationManagerCompat queues it on its side channel and cancels any notification
            // posted directly under the same tag and id.
            compatManager.notify("mybj_release", notificationId, notification)
        } else {
            getSystemService(NotificationManager::class.java)
                .notify("mybj_release", notificationId, notification)
        }
    }

    override fun onNotificationMessageArrived(context: Context, notMsg: GTNotificationMessage) {
    }

    /**
     * Lets the superclass handle the token first, then just logs it.
     */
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
