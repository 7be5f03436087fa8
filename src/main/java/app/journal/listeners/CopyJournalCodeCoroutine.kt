/*
 * Copies the journal's code to the system clipboard as plain text, then confirms with a toast.
 */
package app.journal.listeners

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.getSystemService
import app.base.showToast
import app.journal.Journal
import xxx.imrock.dw.app.journal.DetailFragment

fun copyJournalCode(
    fragment: DetailFragment,
    journal: Journal
) {
    val codeData = ClipData.newPlainText("MYBJ:JBCode", journal.code)
    val clipboardManager = fragment.requireContext().getSystemService<ClipboardManager>()
    // A null manager skips the copy, but the toast still appears.
    clipboardManager?.setPrimaryClip(codeData)
    showToast(fragment, "日记本Code已复制")
}
