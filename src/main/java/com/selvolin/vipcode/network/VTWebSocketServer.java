/*
 * A process-wide singleton that wraps a WebSocket server implemented in the native
 * "websocketserver" library. startListening and stop move a four-value state under mStateLockObj
 * and hand off to native methods, and onServerUp and onServerDown set the final RUNNING or STOPPED
 * state. Each event method re-posts its event to the registered SocketServerListener on the main
 * thread through a Handler built from the context's main looper. destory stops the server, drops
 * that handler under the instance lock so later events are discarded, and clears the singleton so
 * the next getInstance builds a fresh server.
 */
package com.selvolin.vipcode.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class VTWebSocketServer {

    public static final int SERVER_STATE_STOPPED = 0;
    public static final int SERVER_STATE_STARTING = 1;
    public static final int SERVER_STATE_RUNNING = 2;
    public static final int SERVER_STATE_STOPPING = 3;

    private static VTWebSocketServer mInstance;
    private Context mContext;
    private SocketServerListener mlistener;
    /**
     * Volatile because getState reads it without taking mStateLockObj, and the latest write must
     * still be visible.
     */
    private volatile int mState = SERVER_STATE_STOPPED;
    /**
     * Guards each check-and-set of mState in startListening and stop, and each final write in
     * onServerUp and onServerDown; mMainHandler is guarded separately by the instance lock.
     */
    private Object mStateLockObj = new Object();
    private Handler mMainHandler;


    /**
     * Double-checked creation: only the context from the first call is kept, and contexts passed
     * later are ignored.
     */
    public static VTWebSocketServer getInstance(Context context) {
        if (mInstance == null) {
            synchronized (VTWebSocketServer.class) {
                if (mInstance == null) {
                    mInstance = new VTWebSocketServer(context);
                }
            }
        }
        return mInstance;
    }

    private VTWebSocketServer(Context context) {
        mContext = context;
        // Binding the Handler to the main looper makes every posted listener callback run on the
        // main thread, whatever thread raised the event.
        mMainHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * stop runs first, while the handler still exists; nulling the handler under the same lock the
     * event methods use means no callback is posted after this, although onServerDown still
     * records STOPPED.
     */
    public void destory() {
        stop();
        mContext = null;
        synchronized (this) {
            mMainHandler = null;
        }
        mInstance = null;
    }

    public int getState() {
        return mState;
    }

    public void setSocketServerListener(SocketServerListener listener) {
        mlistener = listener;
    }

    /**
     * Calls made while STARTING or RUNNING are ignored; otherwise the state becomes STARTING and
     * the native start runs while the lock is held, so a concurrent stop waits for it. RUNNING is
     * set only by onServerUp.
     */
    public void startListening(int port) {
        synchronized (mStateLockObj) {
            if (mState == SERVER_STATE_RUNNING || mState == SERVER_STATE_STARTING) {
                Log.d("websocketserver", "server already start");
                return;
            }
            mState = SERVER_STATE_STARTING;
            jniStartListening(port);
        }
    }

    /**
     * Mirrors startListening: a second call while STOPPED or STOPPING returns at once, and STOPPED
     * itself is set only by onServerDown.
     */
    public void stop(){
        synchronized (mStateLockObj) {
            if (mState == SERVER_STATE_STOPPED || mState == SERVER_STATE_STOPPING) {
                return;
            }
            mState = SERVER_STATE_STOPPING;
            jniStop();
        }
    }

    public native void disconnect(int socketID);

    public native void send(int socketID, String message);

    public native void send(int socketID, byte[] message);


    /**
     * The listener is checked before posting and read again inside the runnable, so a listener
     * replaced or cleared between post and run is not called with a stale reference.
     */
    private void onConnection(final int socketID, final String urlPath) {
        if (mlistener != null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SocketServerListener listener = mlistener;
                        if (listener != null) listener.didConnect(VTWebSocketServer.this, socketID, urlPath);
                    }
                });
            }
        }
    }

    private void onDisconnection(final int socketID) {
        if (mlistener != null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SocketServerListener listener = mlistener;
                        if (listener != null) listener.didDisconnect(VTWebSocketServer.this, socketID);
                    }
                });
            }
        }
    }

    private void onError(final int errorCode) {
        if (mlistener != null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SocketServerListener listener = mlistener;
                        if (listener != null) listener.didFailWithError(VTWebSocketServer.this, errorCode);
                    }
                });
            }
        }
    }

    private void onMessage(final int socketID, final String message) {
        if (mlistener != null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SocketServerListener listener = mlistener;
                        if (listener != null) listener.didReceiveMessage(VTWebSocketServer.this, socketID, message);
                    }
                });
            }
        }
    }

    private void onMessage(final int socketID, final byte[] message) {
        if (mlistener != null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SocketServerListener listener = mlistener;
                        if (listener != null) listener.didReceiveMessage(VTWebSocketServer.this, socketID, message);
                    }
                });
            }
        }
    }

    /**
     * The state is updated before the callback is posted, so a listener calling getState inside
     * didServerUp already sees RUNNING; the state changes even when no listener or handler is set.
     */
    private void onServerUp() {
        synchronized (mStateLockObj) {
            mState = SERVER_STATE_RUNNING;
        }
        if (mlistener != null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SocketServerListener listener = mlistener;
                        if (listener != null) listener.didServerUp(VTWebSocketServer.this);
                    }
                });
            }
        }
    }

    /**
     * Setting STOPPED here is what allows startListening to run again.
     */
    private void onServerDown() {
        synchronized (mStateLockObj) {
            mState = SERVER_STATE_STOPPED;
        }
        if (mlistener != null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SocketServerListener listener = mlistener;
                        if (listener != null) listener.didServerDown(VTWebSocketServer.this);
                    }
                });
            }
        }
    }


    /**
     * Every callback is delivered on the main thread through mMainHandler.
     */
    public interface SocketServerListener {
        void didServerUp(VTWebSocketServer server);
        void didServerDown(VTWebSocketServer server);
        void didConnect(VTWebSocketServer server, int socketID, String urlPath);
        void didDisconnect(VTWebSocketServer server, int socketID);
        void didFailWithError(VTWebSocketServer server, int errorCode);
        void didReceiveMessage(VTWebSocketServer server, int socketID, String message);
        void didReceiveMessage(VTWebSocketServer server, int socketID, byte[] message);

    }

    private native void jniStartListening(int port);

    private native void jniStop();

    static {
        // Loaded when the class is initialised, so the library is present before any native method
        // can be called.
        System.loadLibrary("websocketserver");
    }
}
