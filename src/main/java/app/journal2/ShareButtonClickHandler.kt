/*
 * Suspending click callback that hands the clicked view to the fragment's share-button handler.
 */
package app.journal2

import android.view.View
import xxx.imrock.dw.app.share.JournalFragment

class ShareButtonClickHandler(private val fragment: JournalFragment) : suspend (View) -> Unit {
    override suspend fun invoke(view: View) {
        fragment.onShareButtonClicked(view)
    }
}
