/*
 * Passes each exception it is handed to GlobalExceptionHandler.handleException, labelled
 * "coroutine". As a context element keyed by CoroutineExceptionHandler, it can also be placed in a
 * scope's context directly.
 */
package xxx.imrock.dw.app

import app.listeners.GlobalExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Found by kotlinx.coroutines through META-INF/services: every uncaught coroutine exception.
 */
class GlobalCoroutineExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        GlobalExceptionHandler.handleException(exception, "coroutine")
    }
}
