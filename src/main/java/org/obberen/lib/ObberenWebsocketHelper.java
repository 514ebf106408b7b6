/*
 * Bridges Java to a native websocket client in the obberen library, which is loaded when this
 * class is first initialized. init must run before getWritablePath, which reads the context that
 * init stores; init also hands the context and its AssetManager to native code. Clients are
 * addressed by the long id that createClient returns, and the per-client calls take that id. The
 * static on_ methods turn byte payloads into strings and forward events by client id to
 * JSCommonAPI; on_message does not log, and on_reportString only logs.
 */
package org.obberen.lib;

import android.content.Context;
import android.content.res.AssetManager;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class ObberenWebsocketHelper {

    private static final String LOG_TAG = "ObberenWebsocketHelper";

    static {
        // If loading fails, UnsatisfiedLinkError is thrown during class initialization, so later
        // uses of the class also fail.
        System.loadLibrary("obberen");
    }
    static AssetManager assetManager;

    private static Context scontext = null;
    public static String getWritablePath(){
        return scontext.getFilesDir().getAbsolutePath();
    }

    /**
     * Calling init again replaces the stored context and asset manager and repeats the native
     * setup.
     */
    public static void init(Context context) {
        scontext = context;
        assetManager = context.getResources().getAssets();
        nativeSetContext(context, assetManager);
    }

    private static native void nativeSetContext(final Context context, final AssetManager assetManager);
    /**
     * 设置wss 证书验证模式
     *
     * @param clientId WebSocketClient 实例
     * @param mode 验证模式
     */
    public static native void setWssVerifyMode(long clientId, int mode);

    /**
     * setNetworkStatus 设置网络状态，true 连接
     */
    public static native void setNetworkStatus(boolean isConnected);

    /**
     *  initWithLogFilePath 设置日志输出路径
     * @param isOverWrite 是否覆盖
     */
    public static native boolean initWithLogFilePath(String filePath, boolean isOverWrite);

    /**
     * log 底层日志
     */
    public static native void log(String level, String message, String tag);
    /**
     * Create a WebSocketClient instance.
     *
     * @param url the remote address.
     * @return return the instance of WebSocketClient.
     */
    public static native long createClient(String url);

    /**
     * Connect the client to server.
     *
     * @param clientId The instance of WebSocketClient.
     */
    public static native void connect(long clientId);

    /**
     * 关闭客户端
     */
    public static native void closeClient(long clientId);

    /**
     * 发送消息
     */
    public static native void sendMessage(long clientId, String message);


    /**
     * 以客户端为单位多个同时设置
     * @param endPoindId 客户端id
     * @param maxRepeat 最大重连次数
     */
    public static native void initConfigById(long endPoindId, int heartInterval, int heartOverInterval,
                                             int reconnectOverInterval, int maxRepeat);

    public static void on_open(long clientId) {
        KlzzLogWriter.e(String.format("websocket on_open 日志.e：%s", "client_id " + clientId));
        JSCommonAPI.webSocketOnOpen(clientId);
    }
    public static void on_close(long clientId, int code, byte[] reason) {
        // Decoded with the platform default charset; a null reason array would throw
        // NullPointerException before anything is logged.
        String result = new String(reason);
        KlzzLogWriter.e(String.format("websocket on_close 日志.e：%s", "closeCode " + code + " closeReason " + result));
        JSCommonAPI.webSocketOnClose(clientId, code, result);
    }
    public static void on_message(long clientId, byte[] message) {
        // Messages are forwarded without logging, unlike the other events.
        String result = new String(message);
        JSCommonAPI.webSocketOnMessage(clientId, result);
    }

    /**
     * 重连
     */
    public static void on_reconnect(long clientId, int reasonCode) {
        // reasonCode is logged under the label actionId and forwarded unchanged.
        KlzzLogWriter.e(String.format("websocket on_reconnect 日志.e：%s", "client_id " + clientId + " actionId : " + reasonCode));
        JSCommonAPI.webSocketOnReconnect(clientId, reasonCode);
    }

    /**
     * Only logged; unlike on_reportData, it is not forwarded to JSCommonAPI.
     */
    public static void on_reportString(String txt) {
        KlzzLogWriter.e(String.format("websocket on_reportString 日志.e：%s", txt));
    }

    public static void on_reportData(String message) {
        KlzzLogWriter.e(String.format("websocket on_reportData 日志.e：%s", message));
        JSCommonAPI.reportData(message);
    }
}
