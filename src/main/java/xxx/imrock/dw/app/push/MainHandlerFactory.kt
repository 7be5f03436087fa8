/*
 * Builds a Handler on the calling thread's Looper, or the main Looper when none.
 */
package xxx.imrock.dw.app.push

import android.os.Handler
import android.os.Looper

class MainHandlerFactory: () -> Handler {
    companion object {
        val instance = MainHandlerFactory()
    }
    override fun invoke(): Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
}
