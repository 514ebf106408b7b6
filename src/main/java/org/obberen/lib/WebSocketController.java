/*
 * A single shared gate in front of the native websocket helper, driven by nativeSocketState: 0
 * means not yet tried, 1 working, -1 failed. isOpenNativeSocket initializes the native side
 * lazily, and only while the module switch reports it enabled; each client operation runs only
 * when that returns true. Operations read their arguments from a JSON string and call
 * ObberenWebsocketHelper; on a caught exception they set the state to -1 and send an SLS event.
 * Since nothing here leaves -1, every later call is then a no-op. On x86 CPUs the constructor sets
 * -1, so native code is never initialized there.
 */
package org.obberen.lib;

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.ModulesStatusManager;
import com.fendadex.obberen.pad.utils.CpuUtil;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketController {
    private final static String TAG = "WebSocketController";
    private static final WebSocketController webSocketController = new WebSocketController();
    /**
     * Field initializers run before this body regardless of their textual position, so the -1 set
     * here is not overwritten by the = 0 below.
     */
    private WebSocketController() {
        if (!CpuUtil.isNotx86CPU()) {
            LoggerWriter.e("WebSocketController setWssVerifyMode:  x86 is not support!");
            nativeSocketState = -1; // 异常
        }
    }
    public static synchronized WebSocketController getInstance() {
        return webSocketController;
    }
    private int nativeSocketState = 0;//0初始化 1正常，-1异常
    /**
     * Reports under the event name native_socket_exception with error type E4; detailMsg may be
     * null when the exception carries no message.
     */
    private void sendSlsException(String detailMsg) {
        SLSEvent.endTime("native_socket_exception")
                .setErrorType("E4")
                .setErrorMsg(detailMsg)
                .send();
    }

    /**
     * Acts only in state 0. The state becomes 1 right after ObberenWebsocketHelper.init, so a
     * failure later in log setup still reaches the catch and flips it to -1. Native file logging
     * is set up only if the logs directory already exists.
     */
    private boolean initObberen() {
        if (nativeSocketState == 0) {
            try {
                ObberenWebsocketHelper.init(Utils.getApp());
                nativeSocketState = 1;//成功
                File logsDir = KlzzFileUtils.getLogsDir();
                if (logsDir.exists()) {
                    boolean isInitNativeLogFlg = ObberenWebsocketHelper.initWithLogFilePath(logsDir.getAbsolutePath(), true);
                    String obberenLibVer = ObberenInterface.getObberenLibVersion();
                    KlzzLogWriter.e(String.format("websocket isInitNativeLogFlg 日志.e：%s, libVer: %s", isInitNativeLogFlg, obberenLibVer));
                    // The native log line is written only when the native side accepted the log
                    // path.
                    if (isInitNativeLogFlg) {
                        ObberenWebsocketHelper.log("info", "init ObberenInterface obberen ver is : "  + obberenLibVer, "init");
                    }
                }
            } catch (Exception e) {
                nativeSocketState = -1; // 异常
                sendSlsException(e.getMessage());
            }
        }
        return nativeSocketState == 1;
    }

    /**
     * Returns -1 when the native socket is unavailable or any step fails; the URL is read from the
     * fullUrl key.
     */
    public long createClient(String params) {
        long clientId = -1L;
        if (isOpenNativeSocket()) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String address = jsonObject.getString("fullUrl");
                KlzzLogWriter.i(String.format("websocket createClient 日志：%s", params));
                clientId = ObberenWebsocketHelper.createClient(address);
                LoggerWriter.d(TAG + " createClient: " + params);
            } catch (Exception e) {
                nativeSocketState = -1; // 异常
                sendSlsException(e.getMessage());
            }
        }
        KlzzLogWriter.i("websocket createClient当前nativeSocketState ==" + nativeSocketState);
        return clientId;
    }

    public void connect(String params) {
        if (isOpenNativeSocket()) {
            try {
                LoggerWriter.d(TAG + " connect: " + params);
                KlzzLogWriter.i(String.format("websocket connect 日志：%s", params));
                JSONObject jsonObject = new JSONObject(params);
                // The client id is read from edpId here and in initConfigById, but from endpointId
                // in sendMessage. Only JSONException is caught in this method.
                long clientId = jsonObject.getLong("edpId");
                ObberenWebsocketHelper.connect(clientId);
            } catch (JSONException e) {
                nativeSocketState = -1; // 异常
                sendSlsException(e.getMessage());
            }
        }
        KlzzLogWriter.i("websocket connect当前nativeSocketState ==" + nativeSocketState);
    }

    /**
     * Takes the id directly, with no JSON parsing.
     */
    public void closeClient(long clientId) {
        if (isOpenNativeSocket()) {
            try {
                ObberenWebsocketHelper.closeClient(clientId);
            } catch (Exception e) {
                nativeSocketState = -1; // 异常
                sendSlsException(e.getMessage());
            }
        }
        KlzzLogWriter.i("websocket closeClient当前nativeSocketState ==" + nativeSocketState);
    }

    public void sendMessage(String params) {
        if (isOpenNativeSocket()) {
            try {
                LoggerWriter.d(TAG + " sendMessage: " + params);
                KlzzLogWriter.i(String.format("websocket sendMessage 日志：%s", params));
                JSONObject jsonObject = new JSONObject(params);
                long clientId = jsonObject.getLong("endpointId");
                String msg = jsonObject.getString("message");
                ObberenWebsocketHelper.sendMessage(clientId, msg);
            } catch (Exception e) {
                nativeSocketState = -1; // 异常
                sendSlsException(e.getMessage());
            }
        }
        KlzzLogWriter.i("websocket sendMessage当前nativeSocketState ==" + nativeSocketState);
    }

    /**
     * overTime and reconnectInterval feed the native heartOverInterval and reconnectOverInterval
     * parameters. A missing or non-numeric key makes getLong or getInt throw JSONException, which
     * sets the state to -1.
     */
    public void initConfigById(String params) {
        if (isOpenNativeSocket()) {
            try {
                KlzzLogWriter.i(String.format("websocket initConfigById 日志：%s", params));
                JSONObject jsonObject = new JSONObject(params);
                long clientId = jsonObject.getLong("edpId");
                int heartInterval = jsonObject.getInt("heartInterval");
                int overTime = jsonObject.getInt("overTime");
                int reconnectInterval = jsonObject.getInt("reconnectInterval");
                int maxRepeat = jsonObject.getInt("maxRepeat");

                LoggerWriter.d(TAG + " initConfigById: " + params);
                ObberenWebsocketHelper.initConfigById(clientId, heartInterval, overTime, reconnectInterval,maxRepeat);
            } catch (Exception e) {
                nativeSocketState = -1; // 异常
                sendSlsException(e.getMessage());
            }
        }
        KlzzLogWriter.i("websocket initConfigById当前nativeSocketState ==" + nativeSocketState);
    }
    /**
     * setNetworkStatus 设置网络状态，true 连接
     */
    public void setNetworkStatus(boolean isConnected) {
        // Checks the state directly instead of calling isOpenNativeSocket, so it never triggers
        // initialization, and calls made while the state is still 0 are dropped.
        if (nativeSocketState == 1) {
            try {
                ObberenWebsocketHelper.setNetworkStatus(isConnected);
            } catch (Exception e) {
                nativeSocketState = -1; // 异常
                sendSlsException(e.getMessage());
            }
        }
    }

    /**
     * With state 0 and the switch off, the && skips initObberen and the state stays 0, so the next
     * call asks the switch again. Example: the switch is on and init succeeds, then the uid lookup
     * throws; the exception is reported, the state stays 1, and true is returned.
     */
    public boolean isOpenNativeSocket() {
        if (nativeSocketState == 1) {
            return true;
        } else if (nativeSocketState == -1) {
            return false;
        }
        try {
            // 检查是否开启原生socket
            boolean isLiveNativeSocket = ModulesStatusManager.isLiveNativeSocket();
            // 如果开启
            if(isLiveNativeSocket && initObberen()) {
                KlzzLogWriter.i(TAG + " isSupportNativeSocket.open uid:" + RouterQuickAccess.loginService().getUid());
            } else {
                KlzzLogWriter.i("isSupportNativeSocket.close uid:" + RouterQuickAccess.loginService().getUid());
            }
        } catch (Exception e) {
            sendSlsException("isOpenNativeSocket: " + e.getMessage());
        }
        return nativeSocketState == 1;
    }
}
