package app.util

import android.view.View

/**
 * [value] dp in pixels on this view's display.
 */
fun View.dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
