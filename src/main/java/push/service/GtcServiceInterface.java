/*
 * Defines a three-call Binder interface and both of its ends: Proxy turns each call into a Parcel
 * and sends it over an IBinder with a numbered transaction, and Stub.onTransact reads that Parcel
 * back and invokes the matching method on the local implementation. Both ends must write and read
 * the interface token and the arguments in the same order and agree on the transaction codes, or
 * calls fail or decode the wrong data.
 */
package push.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GtcServiceInterface extends IInterface {

    void sendMessage(PushMessage message) throws RemoteException;

    void updateBindings(String appId, int[] actionIds) throws RemoteException;

    void registerCallback(GtcServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements GtcServiceInterface {

        private static final String DESCRIPTOR = "com.getui.gtc.api.GtcServiceInterface";
        public static final int NO_TRANSACTION = 0;
        /**
         * These codes are the wire contract between Proxy and Stub: registerCallback is
         * FIRST_CALL_TRANSACTION, sendMessage is one more, and updateBindings is two more, so
         * renumbering only one side sends calls to the wrong method.
         */
        static final int TRANSACTION_registerCallback = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendMessage = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateBindings = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object under the descriptor lets a same-process lookup of that
            // descriptor return this Stub directly instead of going through a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system's interface query is answered with the descriptor, without checking a
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                    // Throws if the token the caller wrote with writeInterfaceToken does not match
                    // this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    GtcServiceCallback callback = GtcServiceCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(callback);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendMessage:
                    data.enforceInterface(DESCRIPTOR);
                    PushMessage message = null;
                    // A leading int marks presence: 0 means the caller passed null, so sendMessage
                    // receives null, and any other value means a PushMessage follows.
                    if (data.readInt() != 0) {
                        message = PushMessage.CREATOR.createFromParcel(data);
                    }
                    sendMessage(message);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateBindings:
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    // Reads the array in the form writeIntArray wrote it, so a null array on the
                    // caller's side arrives as null.
                    int[] actionIds = data.createIntArray();
                    updateBindings(appId, actionIds);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements GtcServiceInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendMessage(PushMessage message) throws RemoteException {
                // Both Parcels come from the system pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (message != null) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendMessage, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; after a
                    // normal return the Stub writes no exception.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateBindings(String appId, int[] actionIds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    data.writeIntArray(actionIds);
                    remote.transact(Stub.TRANSACTION_updateBindings, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(GtcServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
