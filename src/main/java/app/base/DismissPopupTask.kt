/*
 * A completion handler shaped for a Unit flow that dismisses the keyboard height provider's popup,
 * ignoring the cause, so it runs the same on success, failure or cancellation.
 */
package app.base

import kotlinx.coroutines.flow.FlowCollector
import xxx.imrock.dw.app.base.SoftInputKeyboard

/**
 * 流结束时关闭[SoftInputKeyboard.HeightProvider]弹窗
 */
class DismissPopupTask(private val provider: SoftInputKeyboard.HeightProvider) :
    suspend (FlowCollector<Unit>, Throwable?) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Unit>, cause: Throwable?) {
        provider.dismiss()
    }
}
