package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui push SDK's PushService (the SDK is not served), the service an app
 * subclasses and declares. The real one holds the connection to the push cloud; here
 * {@link PushCloud} plays the cloud, so this is only the started service the SDK starts.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
