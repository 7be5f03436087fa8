/*
 * Starts Heytap push alongside the inherited push service and, once Heytap reports a registration
 * ID, asks for notification permission. Each start command initializes Heytap and, if push is
 * supported, posts a poller after one second; the poller re-posts itself every two seconds until
 * the ID is non-blank. All posting goes through one lazily built Handler, whose pending callbacks
 * are cleared in onDestroy.
 */
package xxx.imrock.dw.app

import android.content.Intent
import android.os.Handler

import com.heytap.msp.push.HeytapPushManager

/**
 * 个推的第三方系统通知消息服务
 * 同时初始化Heytap推送，并在其注册成功后请求通知权限
 */
class PushService : com.igexin.sdk.PushService() {

    companion object {

        const val INITIAL_ATTEMPTS = 0
    }

    /**
     * 用于轮询检测是否已经注册到Heytap推送服务的轮询器，未注册时每2秒重新检测一次
     */
    private inner class RegisterPoller : Runnable {

        override fun run() {

            val registerId = HeytapPushManager.getRegisterID()

            if (registerId.isNullOrBlank()) {

                getHandler().postDelayed(this, 2000)
            } else {

                HeytapPushManager.requestNotificationPermission()
            }
        }
    }

    private val registerPoller = RegisterPoller()
    /**
     * Built on the first getHandler call, so it binds to the Looper of the thread making that
     * call.
     */
    private val handlerLazy: Lazy<Handler> = lazy(HandlerFactory)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        HeytapPushManager.init(applicationContext, false)
        if (HeytapPushManager.isSupportPush()) {
            getHandler().postDelayed(registerPoller, 1000)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    fun getHandler(): Handler {

        return handlerLazy.value
    }

    override fun onDestroy() {
        super.onDestroy()

        getHandler().removeCallbacksAndMessages(null)
    }
}
