package com.mob;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Stand-in for MobTech's MobSDK (the SDK is not served): takes the privacy grant and finds the
 * application, as the SDK's own start-up does.
 */
public final class MobSDK {

    private MobSDK() {
    }

    /**
     * Ignores granted and calls onComplete at once, whereas the SDK records the user's grant.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) callback.onComplete(null);
    }

    /** The running application (the SDK starts itself without a call from the app). */
    @SuppressLint("PrivateApi")
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MobSDK: no application", e);
        }
    }
}
