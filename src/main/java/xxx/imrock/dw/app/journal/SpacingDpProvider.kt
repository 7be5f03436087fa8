/*
 * Gives 12 dp converted to pixels by dpToPx on each call.
 */
package xxx.imrock.dw.app.journal

import app.base.dpToPx

internal val SpacingDpProvider: () -> Int = {
    12.dpToPx()
}
