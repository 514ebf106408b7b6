/*
 * Runs a JSON request/reply protocol over VTWebSocket as a process-wide singleton. connect moves
 * the state from NONE to CONNECTING; onOpen marks CONNECTED and sends /login. A /login/re with
 * code 0 marks LOGIN, starts the 30-second heartbeat and the 5-second timeout check, and resends
 * requests held before login. Requests with a callback stay in mMsgCache by id until a matching
 * reply, a timeout or a resend, while server-initiated messages are acknowledged and passed to
 * Callback.onMessage. Failures and abnormal closes reconnect after two seconds while this object
 * is still the singleton.
 */
package com.hm.kids.websocket;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hm.kids.http.HmTokenManager;
import com.i61.module.log.LogUtil;
import com.fendadex.obberen.pad.bean.AuthorizationBeanDoKV;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class VTWebSocketMgr extends WebSocketListener {
    private static final String TAG = "VTWebSocketMgr";
    private VTWebSocket mWebSocket = null;
    /**
     * Age in milliseconds after which a cached request is reported as SEND_TIME_OUT_ERROR; also
     * the period of the timeout timer.
     */
    private static final int SEND_TIME_OUT_TIME = 1000 * 5;
    private Context mContext;
    private Callback mCallback = null;
    /**
     * Requests awaiting a reply, keyed by id; the send, reply, timeout and resend paths run on
     * different threads and synchronize on this array.
     */
    private SparseArray<MsgCacheData> mMsgCache = new SparseArray<>();
    /**
     * Kept with mOptions so heartbeat, close and failure paths can reconnect with the same URL and
     * options.
     */
    private String mUrl;
    private Map<String, Object> mOptions;
    /**
     * Last generated request id; generated ids start at 1, leaving 0 for ping and status frames.
     */
    private int mUUid = 0;
    /**
     * One of NONE, CONNECTING, CONNECTED or LOGIN; only LOGIN lets _send transmit login-checked
     * messages immediately.
     */
    private int mState = NONE;
    /**
     * Set when a ping goes out and cleared by any incoming text message, so still being set at the
     * next heartbeat tick means no message arrived for a whole period.
     */
    private boolean mHeartBeatState = false;

    /* 发送消息返回码 */
    public static final int SEND_TIME_OUT_ERROR = -999;//超时错误
    public static final int SEND_JSON_ERROR = -998;//json格式错误
    public static final int SEND_MSG_ERROR = -997;//send msg错误
    public static final int SEND_SUC = 0;             //成功

    /* 链接状态 */
    public static final int NONE = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int LOGIN = 3;

    /**
     * onStateChanged gets the login reply's data object on LOGIN and null for the other states;
     * onMessage gets server-initiated messages.
     */
    public interface Callback {
        void onStateChanged(int state, JSONObject data);

        void onMessage(JSONObject data);
    }

    /**
     * Receives SEND_SUC with the reply, SEND_TIME_OUT_ERROR with the original request, or
     * SEND_MSG_ERROR or SEND_JSON_ERROR with null.
     */
    public interface SendCallback {
        public void onResult(int code, JSONObject data);
    }

    private static class MsgCacheData {
        SendCallback callback;
        JSONObject data;
    }

    /**
     * Stamps an id if absent and a fresh timestamp on every call, so a resent request's timeout
     * starts again. With bCheckLogin false, or once logged in, the text is sent now; otherwise it
     * is held unsent. Requests with a callback are cached by id in both cases, to be matched by a
     * reply, timed out or resent after login; one without a callback held before login is dropped.
     * A failed send reports SEND_MSG_ERROR and is not cached.
     */
    private void _send(JSONObject data, @Nullable SendCallback callback, boolean bCheckLogin) {
        try {
            if (data.isNull("id")) {
                data.put("id", ++mUUid);
            }
            data.put("timestamp", new Date().getTime()); //超时机制
            if (!bCheckLogin || mState == LOGIN) {
                String sData = data.toString();
                LogUtil.d(TAG, "send " + sData);
                if (!mWebSocket.send(sData) && callback != null) {
                    callback.onResult(SEND_MSG_ERROR, null);
                    return;
                }
            }
            MsgCacheData msgCache = new MsgCacheData();
            msgCache.callback = callback;
            msgCache.data = data;
            if (callback != null) {
                synchronized (mMsgCache) {
                    mMsgCache.put(data.optInt("id"), msgCache);
                }
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onResult(SEND_JSON_ERROR, null);
            }
            e.printStackTrace();
        }
    }

    /* 登录 */
    private void login() {
        // Has no callback and skips the login check so it goes out in CONNECTED; its reply is
        // handled by the /login/re branch of onMessage.
        try {
            JSONObject data = new JSONObject();
            data.put("token", AuthorizationBeanDoKV.newInstance().getKlzz_ol_home_auth());
            data.put("appId", 1);
            data.put("type", "student");

            JSONObject loginObj = new JSONObject();
            loginObj.put("command", "/login");
            loginObj.put("data", data);
            _send(loginObj, null, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*---------------------------------------------心跳包--------------------------------------------*/

    private static final int PING_TIME = 1000 * 30;
    private Timer mHeartBeatTimer = null;

    /**
     * Uses id 0 so its reply only clears mHeartBeatState, and no callback so nothing is cached; it
     * goes out only while logged in.
     */
    private void ping() {
        try {
            JSONObject loginObj = new JSONObject();
            loginObj.put("command", "/ping");
            loginObj.put("id", 0);
            _send(loginObj, null, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every 30 seconds after a first 30-second delay, reconnects if no message arrived since the
     * last ping, otherwise arms the flag and pings. For example, a ping at 30 s followed by
     * silence triggers a reconnect at 60 s; connect calls close, which cancels this timer.
     */
    private void startPing() {
        mHeartBeatTimer = new Timer();
        mHeartBeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mHeartBeatState) {
                    //如果上次ping没有回执，重新链接socket
                    connect(mContext, mUrl, mOptions);
                } else {
                    mHeartBeatState = true;
                    ping();
                }
            }
        }, PING_TIME, PING_TIME);
    }
    /*-----------------------------------------------------------------------------------------------*/

    /**
     * 定时检测发送超时
     */
    private Timer mTimeoutTimer = null;

    /**
     * Reports and removes each cached request more than SEND_TIME_OUT_TIME old, walking backwards
     * so removeAt does not shift entries not yet visited. Only requests with a callback are
     * cached, so callback is set.
     */
    private void checkTimeout() {
        synchronized (mMsgCache) {
            long time = new Date().getTime();
            for (int i = mMsgCache.size() - 1; i >= 0; --i) {
                MsgCacheData msgData = mMsgCache.valueAt(i);
                if (time - msgData.data.optLong("timestamp") > SEND_TIME_OUT_TIME) {
                    msgData.callback.onResult(SEND_TIME_OUT_ERROR, msgData.data);
                    mMsgCache.removeAt(i);
                }
            }
        }
    }

    /**
     * Checks every 5 seconds, so a request is reported 5 to 10 seconds after its timestamp: one
     * sent 0.1 s after a tick is 4.9 s old at the next tick and kept, and 9.9 s old at the one
     * after and timed out.
     */
    private void startTimeoutTimer() {
        mTimeoutTimer = new Timer();
        mTimeoutTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkTimeout();
            }
        }, SEND_TIME_OUT_TIME, SEND_TIME_OUT_TIME);
    }

    /* 重发缓存数据 */
    private void reSendCache() {
        // Copies and empties the cache under the lock, then resends outside it, because _send
        // locks mMsgCache again and re-caches each request under its existing id with a new
        // timestamp. Walking from the highest index resends in descending id order.
        SparseArray<MsgCacheData> oldMsgCache;
        synchronized (mMsgCache) {
            oldMsgCache = mMsgCache.clone();
            mMsgCache.clear();
        }
        for (int i = oldMsgCache.size() - 1; i >= 0; --i) {
            MsgCacheData msgData = oldMsgCache.valueAt(i);
            _send(msgData.data, msgData.callback, true);
        }
    }

    /**
     * Answers a server request with the same id, its command plus /re and code 0; it is sent only
     * while logged in.
     */
    private void sendACK(JSONObject data) {
        try {
            JSONObject ack = new JSONObject();
            ack.put("id", data.getInt("id"));
            ack.put("command", data.getString("command") + "/re");
            ack.put("code", 0);
            _send(ack, null, true);
        } catch (JSONException e) {
            LogUtil.d(TAG, "sendACK error: " + e.getMessage());
        }
        LogUtil.d(TAG, "sendACK -");
    }

    /**
     * Any text, parsable or not, first clears the heartbeat flag. /login/re (case-insensitive)
     * drives login, other commands ending in /re are replies to this side's requests, and the rest
     * are server requests. A missing command, id or code throws JSONException, which is logged and
     * the message dropped.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        LogUtil.d(TAG, "onMessage " + text);

        mHeartBeatState = false;

        try {
            JSONObject data = new JSONObject(text);
            String command = data.getString("command");

            if (command.equalsIgnoreCase("/login/re")) {//登录回执
                int code = data.getInt("code");
                // LOGIN must be set before reSendCache, since _send transmits login-checked
                // messages only in that state.
                if (code == 0) { //登录成功
                    mState = LOGIN;
                    startPing();
                    reSendCache();
                    startTimeoutTimer();
                    if(null != mCallback){
                        mCallback.onStateChanged(mState, data.getJSONObject("data"));
                    }
                } else {
                    // Any other code retries login one second later on the main looper, and for
                    // 401 the token manager is called first; the retry is skipped once destroy has
                    // cleared or replaced the singleton.
                    if(code == 401){
                        //token过期
                        HmTokenManager.get().getTokenUntilRefresh();
                    }
                    Handler handler = new Handler(mContext.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mInstance != null && mInstance.equals(VTWebSocketMgr.this)) {
                                login();
                            }
                        }
                    }, 1000);
                }
            } else if (command.endsWith("/re")) { //服务请求的回执
                int id = data.getInt("id");
                // Id 0 is the id ping uses and is never cached, so such replies are ignored.
                if (id == 0) { //状态帧
                    return;
                }
                MsgCacheData msgData;
                synchronized (mMsgCache) {
                    msgData = mMsgCache.get(id);
                    mMsgCache.remove(id);
                }
                // A null entry means the request already timed out, was never cached or was
                // already answered.
                if (msgData != null) {
                    msgData.callback.onResult(SEND_SUC, data);
                }
            } else { //服务请求的ACK
                int id = data.getInt("id");
                // Only non-zero ids are acknowledged, but every server message reaches the
                // callback.
                if (id != 0) {//请求帧
                    sendACK(data);
                }
                if(null != mCallback){
                    mCallback.onMessage(data);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "onMessage error: " + e.getMessage());
            return;
        }
    }

    /**
     * Binary messages are ignored and, unlike text, do not clear the heartbeat flag.
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }

    /**
     * Login is sent right after CONNECTED is reported; LOGIN follows only on the reply.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        LogUtil.d(TAG, "onOpen " + response.code());
        mState = CONNECTED;
        if(null != mCallback){
            mCallback.onStateChanged(mState, null);
        }
        login();
    }

    /**
     * Only resets the state; VTWebSocket answers the close frame itself, and onClosed decides
     * about reconnecting.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        mState = NONE;
        if(null != mCallback){
            mCallback.onStateChanged(mState, null);
        }
        LogUtil.d(TAG, "onClosing " + reason);
    }

    /**
     * Code 1000 ends the connection for good, and any other code reconnects after 2 seconds,
     * flushing expired requests first, unless this manager is no longer the singleton. The state
     * is not changed here.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        LogUtil.d(TAG, "onClosed " + reason);
        if (code != 1000) {
            //1000表示正常关闭。
            Handler handler = new Handler(mContext.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(null == mInstance || !mInstance.equals(VTWebSocketMgr.this)){
                        return;
                    }
                    checkTimeout();
                    connect(mContext, mUrl, mOptions);
                }
            }, 2000);
        }
    }

    /**
     * Reconnects after 2 seconds with the same singleton check as onClosed; cached requests are
     * kept and resent after the next login unless they expire first.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        LogUtil.d(TAG, "onFailure " + t.toString());
        mState = NONE;
        if(null != mCallback){
            mCallback.onStateChanged(mState, null);
        }
        Handler handler = new Handler(mContext.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInstance == null || !mInstance.equals(VTWebSocketMgr.this)) {
                    return;
                }
                checkTimeout();
                connect(mContext, mUrl, mOptions);
            }
        }, 2000);
    }

    /**
     * Cancels both timers and drops the socket after asking it to close with code 1000, but keeps
     * mMsgCache and mState, so pending requests can be resent after a later connect.
     */
    public void close() {
        if (null != mWebSocket) {
            mWebSocket.close();
            mWebSocket = null;
        }
        if (null != mHeartBeatTimer) {
            mHeartBeatTimer.cancel();
            mHeartBeatTimer = null;
        }
        if (null != mTimeoutTimer) {
            mTimeoutTimer.cancel();
            mTimeoutTimer = null;
        }
    }

    /**
     * Tears down the previous socket and timers before opening a new one, so calls from the
     * heartbeat or a retry replace the connection; no subprotocols are requested.
     */
    public void connect(Context ctx, String url, @Nullable Map<String, Object> options) {
        mUrl = url;
        mOptions = options;
        mContext = ctx;
        close();
        mWebSocket = new VTWebSocket(ctx);
        mWebSocket.setWebSocketListener(this);
        mWebSocket.connect(mUrl, null, mOptions);
        mState = CONNECTING;
        if(null != mCallback){
            mCallback.onStateChanged(mState, null);
        }
    }

    /**
     * Holds the request until login when not yet logged in; a callback is needed because cached
     * callbacks are invoked without a null check.
     */
    public void send(JSONObject data, @NonNull SendCallback callback) {
        _send(data, callback, true);
    }

    public void setOnMsgListener(Callback callback) {
        mCallback = callback;
    }

    /////////////////////////////////////////////////////////////////////////
    private static volatile VTWebSocketMgr mInstance;

    /**
     * Double-checked locking on the class with a volatile field gives one instance per process
     * until destroy clears it.
     */
    public static VTWebSocketMgr getInstance() {
        if (mInstance == null) {
            synchronized (VTWebSocketMgr.class) {
                if (mInstance == null) {
                    mInstance = new VTWebSocketMgr();
                }
            }
        }
        return mInstance;
    }

    private VTWebSocketMgr() {

    }

    /**
     * Clearing mInstance stops pending login retries and reconnects, since they compare against
     * the singleton. Cached requests are discarded without notifying their callbacks, and the next
     * getInstance creates a new manager.
     */
    public void destroy() {
        mCallback = null;
        close();
        mMsgCache.clear();
        mInstance = null;
    }
}
