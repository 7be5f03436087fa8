/*
 * Recomputes a MediatorLiveData's combined value whenever one of its sources changes: each
 * emission sets the mediator to the owning MyWritingsViewModel's currentValue.
 * SelectedIndexSourceObserver does the same for another source.
 */
package app.self;

import java.util.List;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FilterListSourceObserver implements Observer {
    public final MediatorLiveData mediator;
    public final MyWritingsViewModel owner;

    public FilterListSourceObserver(MediatorLiveData mediator, MyWritingsViewModel owner) {
        this.mediator = mediator;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object data) {
        List<?> filters = (List<?>) data;
        // These checks throw if either field is null, before the mediator is touched.
        Intrinsics.checkNotNullParameter(this.mediator, "$this_apply");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // LiveData calls onChanged on the main thread, which setValue requires.
        MediatorLiveData target = this.mediator;
        MyWritingsViewModel viewModel = this.owner;
        // The new list is not forwarded. The mediator is refilled from currentValue, so a change
        // in either source recomputes the one combined value.
        target.setValue(viewModel.currentValue());
    }
}
