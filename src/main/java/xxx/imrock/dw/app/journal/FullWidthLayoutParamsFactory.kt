/*
 * Builds new layout params on each call, filling the parent's width and wrapping content height.
 */
package xxx.imrock.dw.app.journal

import android.view.ViewGroup

internal val FullWidthLayoutParamsFactory: () -> ViewGroup.LayoutParams = {
    ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
