/*
 * Extends the imported push service so that it also starts the Heytap push SDK, then polls for a
 * register ID before asking for notification permission. Every post goes through one lazy handler,
 * which binds to the Looper of the first thread that reads it.
 */
package xxx.imrock.dw.app.push

import android.content.Intent
import com.heytap.msp.push.HeytapPushManager

class PushService : com.igexin.sdk.PushService() {

    companion object {
        const val ZERO = 0
    }

    val handler by lazy(MainHandlerFactory.instance)

    /**
     * 轮询注册 ID，拿到之后再请求通知权限
     */
    @Suppress("MemberVisibilityCanBePrivate", "unused")
    inner class RegisterChecker : Runnable {
        override fun run() {
            val registerId: String? = HeytapPushManager.getRegisterID()
            if (registerId.isNullOrBlank()) {
                // Reposts itself every two seconds, with no limit, until the ID is non-blank.
                handler.postDelayed(this, 2 * 1000L)
            } else {
                HeytapPushManager.requestNotificationPermission()
            }
        }
    }

    val registerChecker = RegisterChecker()

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending checker post, so polling stops with the service.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        HeytapPushManager.init(applicationContext, false)
        if (HeytapPushManager.isSupportPush()) {
            // Polling starts only when the SDK reports push support, first checking after one
            // second.
            handler.postDelayed(registerChecker, 1000L)
        }

        return super.onStartCommand(intent, flags, startId)
    }

}
