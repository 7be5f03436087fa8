/*
 * Sets its MediatorLiveData to MyWritingsViewModel.currentValue on each emission of the observed
 * source, so the mediator's value is rebuilt whenever the source changes.
 */
package app.self;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedIndexSourceObserver implements Observer {
    public final MediatorLiveData mediator;
    public final MyWritingsViewModel owner;

    public SelectedIndexSourceObserver(MediatorLiveData mediator, MyWritingsViewModel owner) {
        this.mediator = mediator;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object data) {
        Integer selectedIndex = (Integer) data;
        // Both checks throw if mediator or owner is null, so nothing is set.
        Intrinsics.checkNotNullParameter(this.mediator, "$this_apply");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // setValue needs the main thread, where LiveData delivers onChanged.
        MediatorLiveData target = this.mediator;
        MyWritingsViewModel viewModel = this.owner;
        // The new count is not forwarded. The mediator is refilled from currentValue, so both
        // sources feed the same combined value.
        target.setValue(viewModel.currentValue());
    }
}
