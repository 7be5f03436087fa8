/*
 * Lets DiffUtil treat Notepads with equal ids as the same list item, and their contents as
 * unchanged unless name, themeId or timeMatchedToMine differ.
 */
package app.journal.api

import app.journal.model.Notepad
import androidx.recyclerview.widget.DiffUtil

class JournalDiffCallback : DiffUtil.ItemCallback<Notepad>() {

    override fun areItemsTheSame(oldItem: Notepad, newItem: Notepad): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * If only other fields change, such as matchUnreadNum, the item is not rebound.
     */
    override fun areContentsTheSame(oldItem: Notepad, newItem: Notepad): Boolean {
        return oldItem.name == newItem.name && oldItem.themeId == newItem.themeId && oldItem.timeMatchedToMine == newItem.timeMatchedToMine
    }

}
