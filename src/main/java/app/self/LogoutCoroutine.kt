/*
 * Runs logout on the IO dispatcher and then navigates. A throwing logout call skips navigation,
 * and navigation errors are swallowed.
 */
package app.self

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutCoroutine(private val selfNavigation: SelfNavigation) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            LogoutApiCoroutine()()
        }
        try {
            selfNavigation.navigateSelf()
        } catch (e: Throwable) { /* navigation failures are ignored */
        }
    }
}
