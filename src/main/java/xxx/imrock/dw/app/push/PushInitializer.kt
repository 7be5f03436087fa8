/*
 * Registered as an androidx.startup initializer, it runs after its two declared dependencies. It
 * then starts the push SDK and, on Android 8.0 and later, creates the channel used for online
 * notifications.
 */
package xxx.imrock.dw.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.startup.Initializer
import com.igexin.sdk.PushManager
import xxx.imrock.dw.network.NetworkInitializer
import xxx.imrock.libs.alog.FrogInitializer

class PushInitializer : Initializer<Any> {
    /**
     * Startup runs these two initializers first, so both are set up before create runs.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf<Class<out Initializer<*>>>(
            FrogInitializer::class.java,
            NetworkInitializer::class.java
        )
    }

    override fun create(context: Context): Any {
        //初始化个推
        PushManager.getInstance().initialize(context)
        // Notification channels exist only from API 26, so older versions skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "mybj.notification.channel.id.online",
                "密言本记在线通知",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "All notifications received in online mode."
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
        // Nothing needs the returned object, so Unit is returned.
        return Unit
    }
}
