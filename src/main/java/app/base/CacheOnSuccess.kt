/*
 * Shares one result among concurrent suspend callers, whether that result is still running or
 * already finished.
 */
package app.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] once and keeps its result after the first success; callers that come while it runs
 * wait for the same run. A failure is not kept: that caller gets [onErrorFallback] (or the error),
 * and the next call runs [block] again.
 */
class CacheOnSuccess<T>(
    private val onErrorFallback: (suspend () -> T)? = null,
    private val block: suspend () -> T
) {
    private val mutex = Mutex()

    /**
     * Holds the current run; null before the first call and after a failed one.
     */
    @Volatile
    private var deferred: Deferred<Result<T>>? = null

    suspend operator fun invoke(scope: CoroutineScope): T {
        val current = mutex.withLock {
            // The run starts in the first caller's scope, so cancelling that scope cancels it for
            // every waiter too.
            deferred ?: scope.async { runCatching { block() } }.also { deferred = it }
        }
        val result = current.await()
        val error = result.exceptionOrNull() ?: return result.getOrThrow()
        // Clears only if no newer run has replaced this one, so a retry another caller already
        // started is kept.
        mutex.withLock { if (deferred === current) deferred = null }
        val fallback = onErrorFallback ?: throw error
        return fallback()
    }
}
