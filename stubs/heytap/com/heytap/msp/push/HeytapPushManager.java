package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the phone vendor's push service client (OPPO/Heytap push SDK, not served). It plays
 * a phone whose vendor push service is present: init starts the registration, whose register id
 * arrives REGISTER_DELAY_MS later on the main thread, as the vendor service answers some time
 * after; requestNotificationPermission is where the phone asks the user to allow notifications:
 * here it is logged and counted, and notificationPermissionRequests() reads the count.
 */
public final class HeytapPushManager {

    static final long REGISTER_DELAY_MS = 2500L;

    private static Context app;
    private static String registerId;
    private static int permissionRequests;

    private HeytapPushManager() {
    }

    public static synchronized void init(Context context, boolean debug) {
        final Context c = context.getApplicationContext();
        if (c == app) {
            return;
        }
        app = c;
        registerId = null;
        permissionRequests = 0;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (HeytapPushManager.class) {
                if (app == c) {
                    registerId = "OPPO_" + UUID.randomUUID().toString().replace("-", "");
                }
            }
        }, REGISTER_DELAY_MS);
    }

    /**
     * Always true in this stub, whatever the phone; the Heytap SDK answers whether the phone's
     * vendor push service is actually present.
     */
    public static boolean isSupportPush() {
        return true;
    }

    public static synchronized String getRegisterID() {
        return registerId;
    }

    public static synchronized void requestNotificationPermission() {
        permissionRequests++;
        Log.i("HeytapPushManager", "asks the user to allow notifications");
    }

    /** Stand-in only: how often the phone was asked to request the notification permission. */
    public static synchronized int notificationPermissionRequests() {
        return permissionRequests;
    }
}
