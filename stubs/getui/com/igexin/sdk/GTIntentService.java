/*
 * Only the pid, client id and pass-through message callbacks are ever called here; online state,
 * command results and notification arrivals and clicks never arrive, though the Getui SDK delivers
 * them.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push SDK's GTIntentService (the SDK is not served): the app's subclass,
 * declared in its manifest, is started by the SDK ({@link PushCloud} here) with each event, and
 * gets the event's callback on the service's worker thread.
 */
public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case PushCloud.ACTION_SERVICE_PID:
                onReceiveServicePid(this, intent.getIntExtra(PushCloud.EXTRA_PID, 0));
                break;
            case PushCloud.ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(PushCloud.EXTRA_CLIENT_ID));
                break;
            case PushCloud.ACTION_TRANSMIT:
                onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(PushCloud.EXTRA_MESSAGE));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    public void onReceiveDeviceToken(Context context, String deviceToken) {
    }
}
