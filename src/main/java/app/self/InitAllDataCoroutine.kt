package app.self

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class InitAllDataCoroutine(private val viewModel: MyWritingsViewModel) {

    // Both loads start concurrently; the second result is only awaited when the first one succeeded.
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val refreshFilters: Deferred<Boolean> = scope.async {
            viewModel.refreshFilters()
        }
        val filterDiaries: Deferred<Boolean> = scope.async {
            viewModel.initOrRefreshByFilterChanged()
        }
        // When refreshFilters returns false, filterDiaries is not awaited here, but it is not
        // cancelled and keeps running in scope.
        return refreshFilters.await() && filterDiaries.await()
    }
}
