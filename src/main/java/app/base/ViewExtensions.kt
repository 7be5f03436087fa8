/*
 * Coroutine flow wrappers for view callbacks, click handlers built on those flows, dp-to-px
 * conversion and soft keyboard helpers. Each flow is cold: every collection registers its own
 * listener through a producer object. tfClick puts throttleFirst between the clicks and the
 * handler.
 */
package app.base

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun View.clicks(): Flow<View> = callbackFlow { ClicksFlowProducer(this@clicks).produce(this) }

fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> =
    flow { ThrottleFirstProducer(windowDuration, this@throttleFirst).sampleInitial(this) }

fun TextView.textChanges(): Flow<CharSequence> = callbackFlow { TextChangesFlowProducer(this@textChanges).produce(this) }

fun View.globalLayouts(): Flow<Unit> = callbackFlow { GlobalLayoutFlowProducer(this@globalLayouts).produce(this) }

/**
 * Runs [block] in [scope] for each click, one click at a time.
 */
fun View.onClick(scope: CoroutineScope, block: suspend (View) -> Unit) {
    // The Job returned by launchIn is discarded, so only cancelling scope stops these clicks.
    clicks().onEach { block(it) }.launchIn(scope)
}

/**
 * Like [onClick], but a click within [windowDuration] ms of the last handled one is dropped.
 */
fun View.tfClick(scope: CoroutineScope, windowDuration: Long = 800L, block: suspend (View) -> Unit): Job =
    clicks().throttleFirst(windowDuration).onEach { block(it) }.launchIn(scope)

/**
 * Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 gives 14.25, which
 * truncates to 14.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * No rounding here, unlike the Int version.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * The width inside the paddings.
 */
fun View.contentWidth(): Int = width - paddingLeft - paddingRight

fun showSoftInput(view: View) {
    // Focus comes first because the input method shows only for the focused view.
    view.requestFocus()
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun hideSoftInput(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}
