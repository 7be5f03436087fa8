/*
 * Switches the detail editor to journal-description mode and rebinds it.
 */
package app.journal.listeners

import xxx.imrock.dw.app.journal.DetailFragment

fun editJournalDesc(fragment: DetailFragment) {
    fragment.setEditMode(DetailFragment.EditMode.IN_J_DESC)
    fragment.bindEditorState()
}
