/*
 * Maps the selected bucket index to that bucket's name and writes it into a MediatorLiveData,
 * keeping the name in step with the index. When no bucket list has loaded or the index is out of
 * range, the target receives null.
 */
package app.media.picker.select;

import java.util.List;

import androidx.lifecycle.Observer;

import app.image.option.OptionBucket;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import kotlin.collections.CollectionsKt;

public final class OptionSelectObserver implements Observer<Integer> {
    public final MediatorLiveData binding;

    public final OptionSelectViewModel owner;

    public OptionSelectObserver(MediatorLiveData liveData, OptionSelectViewModel optionSelectViewModel) {
        binding = liveData;
        owner = optionSelectViewModel;
    }

    @Override
    public final void onChanged(Integer num) {
        MutableLiveData target = binding;
        OptionSelectViewModel optionSelectViewModel = owner;
        Integer index = num;
        String str = null;
        List list = (List) optionSelectViewModel.getBuckets().getValue();
        if (list != null) {
            // getOrNull returns null for any index outside 0 until size instead of throwing; for
            // example, index 3 on a two-bucket list gives null.
            OptionBucket optionBucket = (OptionBucket) CollectionsKt.getOrNull(list, index.intValue());
            if (optionBucket != null) {
                str = optionBucket.getName();
            }
        }
        // setValue must run on the main thread, which is where LiveData delivers onChanged.
        target.setValue(str);
    }
}
