package push.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the push SDK's binder callback that GtcServiceInterface registers (the SDK is not
 * served): the interface, and Stub.asInterface to read one from a binder.
 */
public interface GtcServiceCallback extends IInterface {

    final class Stub {
        private static final String DESCRIPTOR = "push.service.GtcServiceCallback";

        private Stub() {
        }

        /** The callback in this process, or one that stands for a remote one by its binder. */
        public static GtcServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // An AIDL proxy forwards calls over the binder; this one only returns it.
            return local instanceof GtcServiceCallback ? (GtcServiceCallback) local : () -> binder;
        }
    }
}
