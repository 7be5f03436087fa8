package app.base

import app.log.Logger.logThrowable
import kotlinx.coroutines.flow.FlowCollector

class LogErrorTask : suspend (FlowCollector<Int>, Throwable?) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Int>, cause: Throwable?) {
        // cause may be null and is passed to logThrowable unchecked.
        cause.logThrowable()
    }
}
