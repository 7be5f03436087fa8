/*
 * Gives each activity a main-thread coroutine scope tied to its lifetime, and clears the focused
 * view's focus whenever the activity pauses.
 */
package app.base

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroy() {
        // Cancelling here stops coroutines launched in this scope before the activity is torn
        // down.
        cancel()
        super.onDestroy()
    }

    /**
     * 暂停时清除当前获得焦点的[View]的焦点
     */
    override fun onPause() {
        currentFocus?.clearFocus()
        super.onPause()
    }
}
