/*
 * Shows a confirm dialog before deleting a comment; confirming hands the work to
 * CommentDeleteListener, cancelling only dismisses.
 */
package app.diary.dialog

import androidx.appcompat.app.AlertDialog
import app.diary.model.Comment
import xxx.imrock.dw.app.diary.ReadingFragment

class CommentDeleteDialogCoroutine(val fragment: ReadingFragment, val adapter: ReadingFragment.ReadingAdapter, val comment: Comment) {
    operator fun invoke() {
        // A 20-character note shows its first 12 characters plus an ellipsis; 12 or fewer show
        // whole.
        val content = if (comment.content.length > 12)
            comment.content.take(12) + "..." else comment.content
        AlertDialog.Builder(fragment.requireContext()).apply {
            setTitle("便签删除确认")
            setMessage("确定删除内容为：“${content}”的便签？")
            setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            setPositiveButton("确定", CommentDeleteListener(adapter, comment, fragment))
            show()
        }
    }
}
