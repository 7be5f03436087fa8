package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Stand-in for the push cloud and the Getui SDK's delivery (no class of the real SDK): it is how
 * the push service's start, the client id and a pass-through message reach the app. Each event is
 * handed to the app's GTIntentService subclass declared in its manifest by starting that service
 * with it, as the SDK does. The client id is made once per install (32 hex digits) and kept in
 * the stand-in's own preferences; it arrives CONNECT_DELAY_MS after the connection starts, from
 * the connection's own thread, as the cloud answers some time after.
 */
public final class PushCloud {

    static final long CONNECT_DELAY_MS = 1000L;

    static final String ACTION_SERVICE_PID = "com.igexin.sdk.standin.SERVICE_PID";
    static final String ACTION_CLIENT_ID = "com.igexin.sdk.standin.CLIENT_ID";
    static final String ACTION_TRANSMIT = "com.igexin.sdk.standin.TRANSMIT";
    static final String EXTRA_CLIENT_ID = "clientId";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_PID = "pid";

    private PushCloud() {
    }

    /** This install's client id. */
    public static synchronized String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui-stand-in", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /**
     * What PushManager.initialize does: starts the app's push service and reports its pid, then,
     * connected, the client id.
     */
    static void connect(Context context) {
        start(context, new Intent(), PushService.class);
        start(context, new Intent(ACTION_SERVICE_PID).putExtra(EXTRA_PID, Process.myPid()), GTIntentService.class);
        new Thread(() -> {
            try {
                Thread.sleep(CONNECT_DELAY_MS);
            } catch (InterruptedException e) {
                return;
            }
            start(context, new Intent(ACTION_CLIENT_ID).putExtra(EXTRA_CLIENT_ID, clientId(context)), GTIntentService.class);
        }, "push-cloud-connection").start();
    }

    /** A pass-through message with this payload. */
    public static void transmit(Context context, byte[] payload) {
        GTTransmitMessage msg = new GTTransmitMessage(newId(), newId(), "", context.getPackageName(), newId(), payload);
        start(context, new Intent(ACTION_TRANSMIT).putExtra(EXTRA_MESSAGE, msg), GTIntentService.class);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Starts every service of the app's manifest that extends base. */
    private static void start(Context context, Intent intent, Class<?> base) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (services == null) {
            return;
        }
        for (ServiceInfo info : services) {
            try {
                if (base.isAssignableFrom(Class.forName(info.name))) {
                    context.startService(new Intent(intent).setClassName(context, info.name));
                }
            } catch (ClassNotFoundException ignored) {
                // a declared service that is not in the app: not the SDK's business
            }
        }
    }
}
