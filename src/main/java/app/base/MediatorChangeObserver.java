/*
 * Copies each non-null value from an observed source into a MediatorLiveData through setValue; a
 * null value is dropped, so the mediator keeps the last non-null value it was given.
 */
package app.base;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class MediatorChangeObserver implements Observer {
    public final MediatorLiveData mediator;

    public MediatorChangeObserver(MediatorLiveData mediator) {
        super();
        this.mediator = mediator;
    }

    @Override
    public final void onChanged(Object value) {
        Intrinsics.checkNotNullParameter(mediator, "$mediator");
        if (value != null) {
            mediator.setValue(value);
        }

    }
}
