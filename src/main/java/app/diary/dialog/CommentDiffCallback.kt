/*
 * Lets DiffUtil match Comment rows by id and redraw a row only when one of its shown fields has
 * changed.
 */
package app.diary.dialog

import androidx.recyclerview.widget.DiffUtil
import app.diary.model.Comment

/**
 * Open, so a subclass can widen or narrow the comparison.
 */
open class CommentDiffCallback : DiffUtil.ItemCallback<Comment>() {
    /**
     * Items are matched by id, so a changed comment keeps its row.
     */
    override fun areItemsTheSame(
        oldItem: Comment,
        newItem: Comment
    ): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Only these four fields trigger a rebind. A change in any other Comment field is not redrawn.
     */
    override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
        return oldItem.content == newItem.content
                && oldItem.floor == newItem.floor
                && oldItem.isMine == newItem.isMine
                && oldItem.dateStr == newItem.dateStr
    }
}
