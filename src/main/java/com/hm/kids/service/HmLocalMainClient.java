/*
 * Lets an activity in the main process bind to HmRemoteWebServer, send (code, JSON) pairs to it
 * and receive pairs back through a callback. Setup goes with(activity), then
 * setRemoteMessCallBack, then create, which registers the client as a lifecycle observer and
 * starts the bind; ON_DESTROY unbinds and drops the activity, owner and callback references.
 * LocalServiceConnection holds the server proxy once connected: send drops messages while
 * disconnected, while sendSticky queues them per code and they are flushed right after connecting.
 * Incoming messages reach the listener registered at connect time and go to the holder's callback
 * only while it is still set.
 */
package com.hm.kids.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.hm.kids.utils.HmLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HmLocalMainClient implements LifecycleObserver {

    private final String TAG = "HmLocalMainClient->>>";
    /**
     * Nulled in onLifeDestroy; the incoming listener reads it on every call and ignores messages
     * once it is gone.
     */
    private With holder;
    /**
     * Also serves as the lock in sendSticky, the same monitor its own synchronized methods use.
     */
    private LocalServiceConnection mServiceConnection;


    public HmLocalMainClient(With holder) {
        this.holder = holder;
        mServiceConnection = new LocalServiceConnection();
    }

    public static With with(FragmentActivity with) {
        return new With(with);
    }

    /**
     * bindService is asynchronous, so the client stays disconnected until onServiceConnected runs;
     * a thrown exception is only logged, leaving the client disconnected so later send calls are
     * dropped.
     */
    public void bindRemoteWebService(Context context) {
        HmLog.e(TAG, "HmRemoteServer-> bindRemoteWebService");
        try {
            context.bindService(new Intent(context, HmRemoteWebServer.class),
                    mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            HmLog.e(TAG, "启动RemoteWebService失败", e);
        }
    }

    public ServiceConnection getServiceConnection() {
        return mServiceConnection;
    }


    /**
     * Unbinds before clearing the context because unbindService needs it; after this the listener
     * stub finds no holder and discards incoming messages.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifeDestroy() {
        unbindService(holder.context);
        holder.context = null;
        holder.lifecycleOwner = null;
        holder.remoteMessCallBack = null;
        holder = null;
    }


    /**
     * No queueing here: a disconnected client loses the message, and a RemoteException is only
     * printed, so a failed send is also lost.
     */
    public void send(int code, String jsonText) {
        if (!mServiceConnection.isConnected()) {
            HmLog.Old.e(TAG, "客户端未连接服务端，数据发送失败，放弃本次消息：", jsonText);
            return;
        }
        try {
            mServiceConnection.sendToServer(code, jsonText);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void sendDefault(String jsonText) {
        send(Code.CODE_MESS_DEFAULT, jsonText);
    }


    /**
     * The connection check and the enqueue share the connection's monitor with dispatchAllSticky,
     * so a message cannot be queued while a flush is running. When already connected it sends
     * directly outside the lock.
     */
    public void sendSticky(int code, String jsonText) {
        synchronized (mServiceConnection) {
            if (!mServiceConnection.isConnected()) {
                HmLog.Old.e(TAG, "客户端未连接服务端，数据发送失败，进入暂存池。");
                mServiceConnection.addSticky(code, jsonText);
                return;
            }
        }
        send(code, jsonText);
    }

    /**
     * Failures such as unbinding a connection that is not bound are logged rather than thrown.
     */
    public void unbindService(Context context) {
        try {
            context.unbindService(mServiceConnection);
        } catch (Exception e) {
            HmLog.e(TAG, "解绑RemoteWebService失败", e);
        }
    }


    /**
     * Builder holding the activity both as lifecycle owner and as the context used to bind and
     * unbind.
     */
    public static class With {
        private LifecycleOwner lifecycleOwner;
        private Context context;
        private IRemoteMessCallBack remoteMessCallBack;

        public With(FragmentActivity with) {
            this.lifecycleOwner = with;
            this.context = with;
        }

        /**
         * The observer is added before binding so destroy always unbinds; the client returns
         * before the connection exists, so early messages need sendSticky to survive.
         */
        public HmLocalMainClient create() {
            HmLocalMainClient client = new HmLocalMainClient(this);
            lifecycleOwner.getLifecycle().addObserver(client);
            client.bindRemoteWebService(context);
            return client;
        }

        public With setRemoteMessCallBack(IRemoteMessCallBack remoteMessCallBack) {
            this.remoteMessCallBack = remoteMessCallBack;
            return this;
        }
    }


    private class LocalServiceConnection implements ServiceConnection {
        /**
         * Non-null exactly while connected; isConnected relies on this and sendToServer
         * dereferences it without a check.
         */
        private IHmRemoteServer mIHmRemoteServer;
        //如当前处于未绑定上远程服务的暂存池
        private LinkedHashMap<Integer, List<String>> mStickyCachePool = new LinkedHashMap<>();

        /**
         * Groups texts by code, and the LinkedHashMap keeps the order in which codes first appear,
         * so the flush is grouped by code rather than by global order: queuing (5,a), (1,b), (5,c)
         * later sends a, c, b.
         */
        private synchronized void addSticky(int code, String jsonText) {
            List<String> strings = mStickyCachePool.get(code);
            if (strings == null) {
                strings = new ArrayList<>();
                mStickyCachePool.put(code, strings);
            }
            strings.add(jsonText);
        }

        /**
         * Each text is removed only after it is sent, so if sendToServer throws, the text that
         * failed and everything after it stay queued; a null list is just discarded.
         */
        private synchronized void dispatchAllSticky() throws RemoteException {
            if (mStickyCachePool.size() == 0) {
                return;
            }
            Iterator<Map.Entry<Integer, List<String>>> iterator = mStickyCachePool.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<String>> next = iterator.next();
                int code = next.getKey();
                List<String> value = next.getValue();
                if (value == null) {
                    iterator.remove();
                    continue;
                }
                Iterator<String> textIterator = value.iterator();
                while (textIterator.hasNext()) {
                    String jsonText = textIterator.next();
                    sendToServer(code, jsonText);
                    textIterator.remove();
                }
                iterator.remove();
            }
        }

        /**
         * Callers must ensure the connection exists; send and onServiceConnected do so.
         */
        private void sendToServer(int code, String jsonText) throws RemoteException {
            mIHmRemoteServer.sendMessToServer(code, jsonText);
        }

        /**
         * The stub receives server calls as binder transactions, which may run on a binder thread
         * rather than the main thread, so the callback must not assume the UI thread.
         */
        private void setupRemoteMessCallBack(IHmRemoteServer remoteServer) {
            try {
                remoteServer.setListener(new IHmRemoteListener.Stub() {
                    @Override
                    public void sendMessToClient(int code, String jsonText) throws RemoteException {
                        With h = HmLocalMainClient.this.holder;
                        IRemoteMessCallBack callBack = h == null ? null : h.remoteMessCallBack;
                        if (callBack == null) {
                            return;
                        }
                        callBack.onReceive(code, jsonText);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public boolean isConnected() {
            return mIHmRemoteServer != null;
        }

        /**
         * Stores the proxy first so isConnected turns true, then registers the listener, sends a
         * code 0 greeting and flushes the queue; if the greeting throws, the flush is skipped and
         * the queued messages wait.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IHmRemoteServer remoteServer = IHmRemoteServer.Stub.asInterface(service);
            this.mIHmRemoteServer = remoteServer;
            setupRemoteMessCallBack(remoteServer);
            try {
                sendToServer(0, "客户端回传：首次连接上remoteWeb");
                dispatchAllSticky();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Queued messages are discarded here, so only messages queued after a disconnect are
            // delivered on a reconnect.
            this.mIHmRemoteServer = null;
            mStickyCachePool.clear();
        }
    }

    /**
     * Receives every (code, JSON) pair the remote service pushes, for as long as the client's
     * holder is alive.
     */
    public interface IRemoteMessCallBack {
        void onReceive(int code, String jsonText);
    }

}
