/*
 * Lets DiffUtil match diaries by id and rebind a row when the Diary values differ by equals.
 */
package app.diary.list

import androidx.recyclerview.widget.DiffUtil
import app.diary.model.Diary

/** The same diary by id; the same content when every field is equal. */
class DiaryDiffCallback : DiffUtil.ItemCallback<Diary>() {
    override fun areItemsTheSame(oldItem: Diary, newItem: Diary): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Diary, newItem: Diary): Boolean = oldItem == newItem
}
