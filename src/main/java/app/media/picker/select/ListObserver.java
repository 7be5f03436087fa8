/*
 * Sets the view model's current bucket index to 0 on every new bucket list, even an empty one in
 * which index 0 has no bucket.
 */
package app.media.picker.select;

import java.util.List;

import androidx.lifecycle.Observer;

import app.image.option.OptionBucket;

public final class ListObserver implements Observer<List<? extends OptionBucket>> {
    public final OptionSelectViewModel owner;

    public ListObserver(OptionSelectViewModel optionSelectViewModel) {
        owner = optionSelectViewModel;
    }

    @Override
    public final void onChanged(List<? extends OptionBucket> list) {
        OptionSelectViewModel optionSelectViewModel = owner;
        optionSelectViewModel.setCurBucketIndex(0);
    }
}
