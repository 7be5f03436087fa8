package xxx.imrock.dw.app.ext

import android.view.View

/**
 * The height inside the paddings.
 */
val View.contentHeight: Int get() = height - paddingTop - paddingBottom
