package app.self

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class InitAllDataCoroutine(private val viewModel: MyWritingsViewModel) {

    // Both loads start concurrently; the second result is only awaited when the first one succeeded.
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val refreshDiaries: Deferred<Boolean> = scope.async {
            viewModel.refreshDiaries()
        }
        val filterDiaries: Deferred<Boolean> = scope.async {
            viewModel.initOrRefreshByFilterChanged()
        }
        // When refreshDiaries returns false, filterDiaries is not awaited here, but it is not
        // cancelled and keeps running in scope.
        return refreshDiaries.await() && filterDiaries.await()
    }
}
