package app.media.picker.select;

import java.util.List;

import androidx.lifecycle.Observer;

import app.image.option.OptionBucket;
import f.o.a0;
import f.o.c0;

public final class OptionSelectObserver implements Observer<Integer> {
    public final a0 binding;

    public final OptionSelectViewModel owner;

    public OptionSelectObserver(a0 liveData, OptionSelectViewModel optionSelectViewModel) {
        binding = liveData;
        owner = optionSelectViewModel;
    }

    @Override
    public final void onChanged(Integer num) {
        c0 target = binding;
        OptionSelectViewModel optionSelectViewModel = owner;
        Integer index = num;
        // Stays null when the bucket list is missing or no bucket comes back for the index. target
        // still receives that null, so consumers must accept it.
        String str = null;
        List list = (List) optionSelectViewModel.getBuckets().d();
        if (list != null) {
            OptionBucket optionBucket = (OptionBucket) h.k.l_2.k(list, index.intValue());
            if (optionBucket != null) {
                str = optionBucket.name;
            }
        }
        target.k(str);
    }
}
