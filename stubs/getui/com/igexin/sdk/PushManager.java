package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served): initialize connects this
 * install to the stand-in push cloud ({@link PushCloud}), which starts the app's declared push
 * service and hands the app's intent service its client id, as the SDK does on every connection.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        PushCloud.connect(context.getApplicationContext());
    }
}
