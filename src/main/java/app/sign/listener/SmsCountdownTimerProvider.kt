/*
 * A function object that builds a fresh countdown timer for the given widget and context on each
 * call.
 */
package app.sign.listener

import android.content.Context
import xxx.imrock.dw.app.sign.widget.SmsTxtCodeInputWidget

internal class SmsCountdownTimerProvider(
    private val widget: SmsTxtCodeInputWidget,
    private val context: Context
) :
    () -> SmsCountdownTimer {
    override fun invoke(): SmsCountdownTimer {
        return SmsCountdownTimer(widget, context)
    }
}
