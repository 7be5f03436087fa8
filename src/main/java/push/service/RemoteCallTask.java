/*
 * Calls updateBindings on the service's remote interface with the app ID and action IDs given at
 * construction, so the binder call can run on another thread; a RemoteException is logged rather
 * than thrown.
 */
package push.service;

import android.os.RemoteException;
import android.util.Log;

import app.log.Logger;

public class RemoteCallTask implements Runnable {
    public final GtcServiceClient service;
    public final String appId;
    public final int[] actionIds;

    public RemoteCallTask(GtcServiceClient service, String appId, int[] actionIds) {
        this.service = service;
        this.appId = appId;
        this.actionIds = actionIds;
    }

    @Override
    public void run() {
        try {
            service.remote.updateBindings(appId, actionIds);
        } catch (RemoteException e) {
            Logger.INSTANCE.logThrowable(e);
        }
    }
}
