package app.diary.dialog;

import android.content.DialogInterface;

import java.util.List;

import app.diary.model.Comment;
import app.related.diff.HeadFootAdapter;
import kotlin.collections.CollectionsKt;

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
        int index = this.adapter.dataItems.indexOf(this.comment);
        // The index is -1 when the comment is already gone. The list is then left alone, but the
        // delete below still runs.
        if (index != -1) {
            // The list is copied and replaced, not changed in place.
            List list = CollectionsKt.toMutableList(this.adapter.dataItems);
            list.remove(this.comment);
            this.adapter.dataItems = CollectionsKt.toList(list);
            // Adapter positions are offset by the header rows. With 1 header, the comment at index
            // 2 is row 3.
            this.adapter.notifyItemRemoved(this.adapter.getHeaderCount() + index);
        }
        ReadingViewModel viewModel = this.reading.getViewModel();
        String commentId = this.comment.id;
        // Launches with the default context and start mode.
        g.f.b.a.a.i.a.y0(f.a.d.O(viewModel), null, null, new DeleteCommentJob(viewModel, commentId, null), 3, null);
    }
}
