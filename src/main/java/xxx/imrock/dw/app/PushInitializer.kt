/*
 * Starts the push SDK's PushManager at app startup through androidx.startup and, on Android 8.0
 * and later, registers the notification channel for online-mode notifications.
 */
package xxx.imrock.dw.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.startup.Initializer
import com.igexin.sdk.PushManager
import xxx.imrock.dw.network.NetworkInitializer
import xxx.imrock.libs.alog.FrogInitializer

class PushInitializer : Initializer<Unit> {

    /**
     * The startup library runs these initializers before create, so push setup can rely on them.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        FrogInitializer::class.java, NetworkInitializer::class.java
    )

    override fun create(applicationContext: Context) {
        PushManager.getInstance().initialize(applicationContext)

        // Notification channels exist only from API 26; older devices skip this step entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "mybj.notification.channel.id.online",
                "\u5bc6\u8a00\u672c\u8bb0\u5728\u7ebf\u901a\u77e5", NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "All notifications received in online mode."
            }

            val helper = NotificationManagerCompat.from(applicationContext)
            // Re-creating an existing channel id on later launches only updates its name and
            // description.
            helper.createNotificationChannel(channel)
        }
    }
}
