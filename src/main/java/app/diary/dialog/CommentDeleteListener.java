/*
 * Handles the confirm button of a comment-delete dialog. The comment leaves the adapter's list at
 * once, on the calling thread. Then a coroutine in the reading view model's scope runs the delete
 * using the comment's id. Because the list changes before the launch, the row disappears without
 * waiting for the delete to finish.
 */
package app.diary.dialog;

import android.content.DialogInterface;

import java.util.List;

import app.diary.model.Comment;
import app.related.diff.HeadFootAdapter;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xxx.imrock.dw.app.diary.ReadingFragment;

public final class CommentDeleteListener implements DialogInterface.OnClickListener {
    public final HeadFootAdapter adapter;
    public final Comment comment;
    public final ReadingFragment reading;

    public CommentDeleteListener(HeadFootAdapter headFootAdapter, Comment comment2, ReadingFragment readingFragment) {
        this.adapter = headFootAdapter;
        this.comment = comment2;
        this.reading = readingFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Remove the comment from the list right away, then delete it on the server side.
        int index = this.adapter.getData().indexOf(this.comment);
        // If the comment is not in the list (index -1), the list is left alone, but the delete is
        // still launched.
        if (index != -1) {
            // The data is copied into a mutable list, and a new read-only list is set on the
            // adapter, so the adapter's current list is never edited in place.
            List list = CollectionsKt.toMutableList(this.adapter.getData());
            list.remove(this.comment);
            this.adapter.setData(CollectionsKt.toList(list));
            // Adapter positions count the header rows first: with 1 header and the comment at
            // index 2, row 1 + 2 = 3 is removed.
            this.adapter.notifyItemRemoved(this.adapter.getHeadCount() + index);
        }
        ReadingViewModel viewModel = this.reading.getVm();
        String commentId = this.comment.getId();
        // Launches with the default context and start mode.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new DeleteCommentAction(viewModel, commentId).invoke(continuation));
    }
}
