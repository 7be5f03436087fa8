package app.base;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final Function0 onGranted;
    public final Function0 onDenied;

    public PermissionResultCallback(Function0 onGranted, Function0 onDenied) {
        super();
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    /**
     * The result must be a Boolean. Any other type throws ClassCastException, and null throws on
     * unboxing.
     */
    @Override
    public final void onActivityResult(Object result) {
        Intrinsics.checkNotNullParameter(onGranted, "$onGranted");
        boolean granted = ((Boolean) result).booleanValue();
        // onGranted is required, but onDenied is optional: a denial with no handler does nothing.
        if (granted) {
            onGranted.invoke();
        } else if (onDenied != null) {
            onDenied.invoke();
        }

    }
}
