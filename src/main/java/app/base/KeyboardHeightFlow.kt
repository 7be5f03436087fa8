/*
 * Maps each upstream signal to the keyboard height, taken as the root view height's distance from
 * the provider's base height, and updates the shared isKeyboardShown flag.
 */
package app.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import xxx.imrock.dw.app.base.SoftInputKeyboard
import kotlin.math.abs

/**
 * 处理键盘高度计算并重新发射键盘高度
 */
class KeyboardHeightFlow(
    private val upstream: Flow<Unit>,
    private val heightProvider: SoftInputKeyboard.HeightProvider
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            val height = heightProvider.rootView.height
            var diff = abs(heightProvider.baseHeight - height)
            // 高度变化不超过阈值时视为非键盘引起，更新基准高度
            if (diff in 1..heightProvider.heightThreshold) {
                heightProvider.baseHeight = height
                diff = 0
            }
            SoftInputKeyboard.isKeyboardShown = diff > 0
            collector.emit(diff)
        }
    }
}
