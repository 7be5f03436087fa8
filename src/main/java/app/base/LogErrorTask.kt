/*
 * A completion handler for an Int flow that logs the throwable the flow ended with.
 */
package app.base

import app.log.Logger
import kotlinx.coroutines.flow.FlowCollector

class LogErrorTask : suspend (FlowCollector<Int>, Throwable?) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Int>, cause: Throwable?) {
        // A null cause logs nothing.
        cause?.let(Logger::logThrowable)
    }
}
