/*
 * Binder interface the remote service calls to push (code, JSON) pairs back into the client, in
 * the standard AIDL stub and proxy shape. The client subclasses Stub; the server gets it as a
 * binder, and asInterface wraps it in Proxy, whose sendMessToClient writes the interface token,
 * code and text as transaction 1. Stub.onTransact reads them back in the same order before calling
 * the implementation. The descriptor must match on both sides or enforceInterface rejects the
 * call.
 */
package com.hm.kids.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHmRemoteListener extends IInterface {
    void sendMessToClient(int code, String jsonText) throws RemoteException;

    abstract class Stub extends Binder implements IHmRemoteListener {
        private static final String DESCRIPTOR = "com.hm.kids.service.IHmRemoteListener";
        /**
         * Proxy sends and Stub dispatches on this same constant, so changing it keeps both sides
         * consistent.
         */
        static final int TRANSACTION_sendMessToClient = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, avoiding marshalling;
         * otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static IHmRemoteListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IHmRemoteListener) ? (IHmRemoteListener) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION answers with the descriptor; unknown codes fall through to
         * Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendMessToClient: {
                    // The reads must mirror Proxy's writes exactly: token, then int, then string.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.sendMessToClient(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IHmRemoteListener {
            /**
             * Static fallback shared by every proxy, consulted only when transact reports the code
             * as unhandled.
             */
            public static IHmRemoteListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void sendMessToClient(int code, String jsonText) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(jsonText);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessToClient, _data, _reply, 0);
                    // A false status means the remote did not handle the transaction; otherwise
                    // readException rethrows any exception the remote side wrote into the reply.
                    if (!_status && IHmRemoteListener.Stub.getDefaultImpl() != null) {
                        IHmRemoteListener.Stub.getDefaultImpl().sendMessToClient(code, jsonText);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Can be set only once; a second call throws even if the new value is null, and a null
         * first call returns false without setting anything.
         */
        public static boolean setDefaultImpl(IHmRemoteListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IHmRemoteListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }


    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements IHmRemoteListener {

        @Override
        public void sendMessToClient(int code, String jsonText) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
