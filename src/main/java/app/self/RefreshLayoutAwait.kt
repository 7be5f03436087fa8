package app.self

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.delay

/**
 * Returns once the layout has settled: no refresh or load-more running or finishing.
 */
suspend fun SmartRefreshLayout.awaitFinish() {
    while (state != RefreshState.None) delay(16)
}
