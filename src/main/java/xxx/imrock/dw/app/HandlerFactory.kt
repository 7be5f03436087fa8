/*
 * Builds a Handler on the calling thread's Looper, falling back to the main Looper.
 */
package xxx.imrock.dw.app

import android.os.Handler
import android.os.Looper

object HandlerFactory : () -> Handler {

    override fun invoke(): Handler {

        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        return Handler(looper)
    }
}
