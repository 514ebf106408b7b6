/*
 * Service at the far end of the client's binding: its binder receives (code, JSON) pairs and
 * reposts each as HmWebForwardData on the RxBus under BUS_KEY_EGRET_FORWARD_TO_WEB, and stores the
 * listener the client registers. Static helpers send messages back through that listener using the
 * instance recorded in onCreate; sends made before onCreate or before a listener arrives are
 * logged and dropped. Destroying the service exits the whole app.
 */
package com.hm.kids.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.hm.kids.utils.HmLog;
import com.fendadex.common.rx.bus.RxBus;

/**
 * 以下叫主程序为主工程，remote进程简称为remote。
 */
public class HmRemoteWebServer extends Service {

    private static final String TAG = "HmRemoteServer->>>";
    /**
     * Replaced by each setListener call, so only the most recently registered listener receives
     * messages; a null listener stops sending.
     */
    private IHmRemoteListener mIHmRemoteListener;
    IHmRemoteServer.Stub mIBinder = new IHmRemoteServer.Stub() {
        @Override
        public void sendMessToServer(int code, String jsonText) throws RemoteException {
            HmLog.d(TAG, "收到客户端传来的消息，Code:" + code, jsonText);
            // Every incoming code, whatever its value, is posted under the same bus key;
            // subscribers read the code from the data object.
            RxBus.getDefault().post(new HmWebForwardData(code, jsonText), BUS_KEY_EGRET_FORWARD_TO_WEB);
        }

        @Override
        public void setListener(IHmRemoteListener listener) throws RemoteException {
            HmRemoteWebServer.this.mIHmRemoteListener = listener;
        }
    };
    /**
     * Set in onCreate and read by the static send helpers.
     */
    private static HmRemoteWebServer INSTANCE;

    public static HmRemoteWebServer getInstance() {
        return INSTANCE;
    }

    public static final String BUS_KEY_EGRET_FORWARD_TO_WEB = "BUS_KEY_EGRET_FORWARD_TO_WEB";


    public static void sendToEgret(String jsonText) {
        try {
            sendToClient(Code.WEB_FORWARD_TO_EGRET, jsonText);
        } catch (RemoteException e) {
            HmLog.e(TAG, e);
        }
    }

    public static void sendDefault(String jsonText) {
        try {
            sendToClient(Code.CODE_MESS_DEFAULT, jsonText);
        } catch (RemoteException e) {
            HmLog.e(TAG, e);
        }
    }

    public static void sendEnterIdeSuccessEvent(String jsonText) {
        try {
            sendToClient(Code.ENTER_IDE_SUCCESS_EVENT, jsonText);
        } catch (RemoteException e) {
            HmLog.e(TAG, e);
        }
    }


    public static void forwardHttpRequestToMain(String jsonText) {
        try {
            sendToClient(Code.FORWARD_HTTP_REQUEST_TO_MAIN, jsonText);
        } catch (RemoteException e) {
            HmLog.e(TAG, e);
        }
    }


    /**
     * Throws any RemoteException from the listener call; the wrapper helpers above catch it and
     * log it.
     */
    public static void sendToClient(int code, String jsonText) throws RemoteException {
        HmRemoteWebServer server = INSTANCE;
        // 客户端尚未注册监听时同样无法发送
        if (server == null || server.mIHmRemoteListener == null) {
            HmLog.e(TAG, "服务端实例不存在，无法发送数据：" + jsonText);
            return;
        }
        server.mIHmRemoteListener.sendMessToClient(code, jsonText);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        HmLog.d(TAG, "绑定IBinder");
        return mIBinder;
    }


    @Override
    public void onCreate() {
        // Recorded first so the static helpers can reach this instance as soon as the service
        // exists.
        INSTANCE = this;
        super.onCreate();
        HmLog.d(TAG, "remote服务已创建");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        HmLog.d(TAG, "解绑IBinder");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        HmLog.d(TAG, "destroy IBinder");
        super.onDestroy();
        // Ending the service ends the app, for example once the last client unbinds from this
        // bound service.
        AppUtils.exitApp();
    }
}
