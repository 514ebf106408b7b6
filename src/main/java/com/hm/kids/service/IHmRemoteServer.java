/*
 * Binder interface the client uses to reach the remote service, in the standard AIDL stub and
 * proxy shape: sendMessToServer carries a (code, JSON) pair, and setListener hands over the
 * client's IHmRemoteListener binder so the server can call back. HmRemoteWebServer subclasses Stub
 * and returns it from onBind; the client wraps the received binder with asInterface. Each Proxy
 * method writes the interface token and its arguments under a transaction number, and
 * Stub.onTransact checks the token, reads the arguments in the same order and calls the
 * implementation.
 */
package com.hm.kids.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHmRemoteServer extends IInterface {
    void sendMessToServer(int code, String jsonText) throws RemoteException;

    void setListener(IHmRemoteListener iHmRemoteListener) throws RemoteException;

    abstract class Stub extends Binder implements IHmRemoteServer {
        private static final String DESCRIPTOR = "com.hm.kids.service.IHmRemoteServer";
        /**
         * The numbers only need to be distinct within this descriptor; reusing 1 like
         * IHmRemoteListener is fine because each interface dispatches separately.
         */
        static final int TRANSACTION_setListener = 1;
        static final int TRANSACTION_sendMessToServer = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the client is in the same process as the service this returns the Stub itself and
         * calls are direct; across processes it returns a Proxy that marshals each call.
         */
        public static IHmRemoteServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IHmRemoteServer) ? (IHmRemoteServer) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Unknown transaction codes fall through to Binder's default handling; a matching
         * descriptor is required for both handled codes.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is wrapped again here, so from
                    // another process the server holds a Proxy whose calls travel back to the
                    // client.
                    IHmRemoteListener _arg0 = IHmRemoteListener.Stub.asInterface(data.readStrongBinder());
                    this.setListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessToServer: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads mirror Proxy.sendMessToServer: int code, then string text.
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.sendMessToServer(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IHmRemoteServer {
            /**
             * Static fallback shared by all proxies, used only when transact returns false.
             */
            public static IHmRemoteServer sDefaultImpl;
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

            public void setListener(IHmRemoteListener iHmRemoteListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the receiving Stub turns
                    // back into null, so the server ends up with no listener.
                    _data.writeStrongBinder((iHmRemoteListener != null) ? iHmRemoteListener.asBinder() : null);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setListener, _data, _reply, 0);
                    // When transact reports failure and a default implementation is set, the call
                    // is handed to it locally; otherwise readException rethrows whatever the
                    // service wrote.
                    if (!_status && IHmRemoteServer.Stub.getDefaultImpl() != null) {
                        IHmRemoteServer.Stub.getDefaultImpl().setListener(iHmRemoteListener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Blocks until the service returns because flags are 0, so a slow sendMessToServer on
             * the service side delays the caller.
             */
            public void sendMessToServer(int code, String jsonText) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(jsonText);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessToServer, _data, _reply, 0);
                    if (!_status && IHmRemoteServer.Stub.getDefaultImpl() != null) {
                        IHmRemoteServer.Stub.getDefaultImpl().sendMessToServer(code, jsonText);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels are returned even when the remote
                    // call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * One-shot setter: a second call throws whatever its argument, and passing null returns
         * false without setting anything.
         */
        public static boolean setDefaultImpl(IHmRemoteServer impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IHmRemoteServer getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }


    /**
     * No-op implementation of both methods; asBinder returns null.
     */
    class Default implements IHmRemoteServer {

        @Override
        public void sendMessToServer(int code, String jsonText) throws RemoteException {

        }

        @Override
        public void setListener(IHmRemoteListener iHmRemoteListener) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
