/*
 * Forwards each new bucket list to the adapter's diff machinery. onChanged launches a coroutine in
 * the adapter's diff scope that submits the list, and returns without waiting for the submission
 * to finish.
 */
package app.media.picker.select;

import java.util.List;

import androidx.lifecycle.Observer;

import app.image.option.OptionBucket;
import app.related.diff.DiffListAdapter;
import app.related.diff.SubmitNewItemsCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BucketListObserver implements Observer<List<? extends OptionBucket>> {
    public final DiffListAdapter adapter;

    public BucketListObserver(DiffListAdapter diffListAdapter) {
        adapter = diffListAdapter;
    }

    @Override
    public final void onChanged(List<? extends OptionBucket> list) {
        DiffListAdapter diffListAdapter = adapter;
        // Default start schedules the coroutine at once. The empty context adds nothing, so the
        // coroutine runs in whatever context the diff scope carries.
        BuildersKt.launch(diffListAdapter.getDiffScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitNewItemsCoroutine(diffListAdapter, list, null));
    }
}
