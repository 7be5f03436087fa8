package app.media.picker.select;

import androidx.lifecycle.Observer;

import app.related.diff.DiffListAdapter;

public final class BucketSelectObserver implements Observer<Integer> {
    public final DiffListAdapter adapter;

    public final BaseOptionSelectFragment owner;

    public BucketSelectObserver(DiffListAdapter diffListAdapter, BaseOptionSelectFragment baseOptionSelectFragment) {
        adapter = diffListAdapter;
        owner = baseOptionSelectFragment;
    }

    @Override
    public final void onChanged(Integer num) {
        DiffListAdapter diffListAdapter = adapter;
        BaseOptionSelectFragment baseOptionSelectFragment = owner;
        Integer index = num;
        int defaultIndex = BaseOptionSelectFragment.DEFAULT_INDEX;
        // The new index is passed with true before the previous index is passed with false. When
        // previousBucketIndex is null, only the first call runs.
        BucketRowsKt.setBucketChecked(diffListAdapter, index.intValue(), true);
        Integer previousIndex = baseOptionSelectFragment.getViewModel().getPreviousBucketIndex();
        if (previousIndex != null) {
            BucketRowsKt.setBucketChecked(diffListAdapter, previousIndex.intValue(), false);
        }
    }
}
