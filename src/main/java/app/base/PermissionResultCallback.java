/*
 * Turns the Boolean result of a permission request into one of two callbacks: true runs onGranted,
 * and false runs onDenied only when one was supplied.
 */
package app.base;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final Function0 onGranted;
    /**
     * May be null; a refusal then does nothing.
     */
    public final Function0 onDenied;

    public PermissionResultCallback(Function0 onGranted, Function0 onDenied) {
        super();
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    /**
     * A null result throws on unboxing.
     */
    @Override
    public final void onActivityResult(Boolean result) {
        // Throws if onGranted is null, so onGranted is required even when the result is a refusal.
        Intrinsics.checkNotNullParameter(onGranted, "$onGranted");
        boolean granted = result.booleanValue();
        if (granted) {
            onGranted.invoke();
        } else if (onDenied != null) {
            onDenied.invoke();
        }

    }
}
