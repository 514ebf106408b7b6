/*
 * Receives JSON messages from the Scratch page through a JavaScript interface and routes them on
 * the main thread. call() parses each message into an HmScratchMessage and hands most actions to
 * the single CallBack given at construction. It then passes every parsed action to the shared Bus,
 * where other code registers one listener per action name. onNativeCallJs covers the other
 * direction by evaluating a postMessage call in the WebView.
 */
package com.hm.kids.webview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.selvolin.vipcode.scratchlinkmobile.VTScratchLinkMgr;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.StackUtil;
import com.hm.kids.webview.mess.HmScratchMessage;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 类的描述：scratch 网页的交互类
 */
public class HmScratchBridge {

    private static final String TAG = "HmScratchBridge>>>";

    /**
     * Implemented by the hosting screen. call() invokes the methods whose action names appear in
     * its switch, and calls the deprecated no-argument finishPage only for code "0".
     */
    public interface CallBack {
        /**
         * 关闭页面
         */
        @Deprecated
        void finishPage();

        void finishPage(@Nullable String json);

        /**
         * 分享
         */
        void share(@Nullable String json);

        /**
         * 向本地Sp存储数据
         */
        void localSave(String id, String data);

        /**
         * 获取本地Sp存数据
         */
        void localGet(String id);

        /**
         * 删除本地Sp存数据
         */
        void localDelete(String id);

        /**
         * scratch与静态资源加载完成，通知客户端(admin端)
         */
        void onReady(@Nullable String json);


        /**
         * 发送Scratch消息给Egret
         */
        @Deprecated
        void sendScratchMessToEgret(String json);

        /**
         * 发送神策数据
         */
        void bi(String json);

        void requestData(@Nullable String json);

        /**
         * 显示题目侧边栏
         */
        void showCourseSidebar();

        /**
         * 请求项目数据
         */
        void requireProjectMsg(@Nullable String json);

        /**
         * 通知播放浮窗视频
         */
        void showVideoModal(@Nullable String json);

        /**
         * 通知关闭浮窗视频
         */
        void closeVideoModal(@Nullable String json);
    }

    private CallBack mCallBack;

    public HmScratchBridge(CallBack callback) {
        mCallBack = callback;
    }


    /**
     * addJavascriptInterface
     */
    @JavascriptInterface
    public void call(String strJson) {
        HmLog.d("->>JS调用了Android", strJson);
        // Null or empty input is dropped before anything is queued.
        if (TextUtils.isEmpty(strJson)) {
            return;
        }
        // Parsing and dispatch are posted to the main looper, so CallBack methods and Bus
        // listeners run on the UI thread whichever thread call() arrives on.
        post(() -> {
            try {
                HmScratchMessage message = HmGsonUtils.jsonToBean(strJson, HmScratchMessage.class);
                if (message == null) {
                    return;
                }
                if (mCallBack == null) {
                    return;
                }
                // Code "0" closes the page and returns early, so such a message never reaches the
                // Bus.
                if ("0".equals(message.getCode())) {
                    mCallBack.finishPage();
                    return;
                }
                String action = message.getAction();
                // A message whose action is null makes this string switch throw; the catch below
                // logs it and nothing is dispatched.
                switch (action) {
                    case "ready":
                        mCallBack.onReady(strJson);
                        break;
                    case "exitEditor":
                        mCallBack.finishPage(strJson);
                        break;
                    // No CallBack method is called here. The reply reaches whoever waits for it
                    // through the Bus, where HmScratchMan registers a listener under this action.
                    case "requireExitEditor":
                        break;
                    case "share":
                        mCallBack.share(strJson);
                        break;
                    case "bi":
                        mCallBack.bi(strJson);
                        break;
                    case "requestData":
                        mCallBack.requestData(strJson);
                        break;
                    case "showCourseSidebar":
                        mCallBack.showCourseSidebar();
                        break;
                    case "requireProjectMsg":
                        mCallBack.requireProjectMsg(strJson);
                        break;
                    case "showVideoModal":
                        mCallBack.showVideoModal(strJson);
                        break;
                    case "closeVideoModal":
                        mCallBack.closeVideoModal(strJson);
                        break;
                    case "startWDCodeLink":
                        // 启动硬件链接
                        VTScratchLinkMgr.getInstance(null).start();
                        break;
                    default:
                        HmLog.d("未知协议");
                        break;
                }
                // Runs for every parsed action, including unknown ones. For example,
                // {"action":"share"} first calls share(strJson) and then any Bus listener
                // registered under "share".
                Bus.getInstance().dispatchOnJsCall(action, message);
            } catch (Exception e) {
                HmLog.e(TAG, StackUtil.getThrowableText(e));
            }
        });
    }

    private Handler mHandler;

    /**
     * The handler is created on first use and bound to the main looper, so post() can be called
     * from any thread.
     */
    public void post(Runnable action) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(action);
    }

    /**
     * 调用js协议
     */
    public static void onNativeCallJs(WebView webview, HmScratchMessage data) {
        // Serializes data into a postMessage call and evaluates it, inline when already on the
        // main thread and posted there otherwise.
        HmX5JsExecutor.createDefault(webview, data).execute();
    }

    /**
     * Process-wide singleton holding at most one listener per action name. Adding a listener for
     * an action that already has one replaces the old listener.
     */
    public static class Bus {
        private static Bus sINSTANCE;

        private Map<String, OnScratchCallBack> listenerMap = new HashMap<>();

        public static Bus getInstance() {
            if (sINSTANCE == null) {
                sINSTANCE = new Bus();
            }
            return sINSTANCE;
        }

        public void addOnJsCallListener(String action, OnScratchCallBack callBack) {
            listenerMap.put(action, callBack);
        }

        public void dispatchOnJsCall(String action, HmScratchMessage data) {
            OnScratchCallBack callBack = listenerMap.get(action);
            if (callBack != null) {
                callBack.onCall(data);
            } else {
                // With no listener the key is removed anyway. This changes the map only when a
                // null listener was stored under that action.
                listenerMap.remove(action);
            }
        }

        public void removeAllOnJsCallListener() {
            listenerMap.clear();
        }

        public void removeOnJsCallListener(String action) {
            listenerMap.remove(action);
        }

        /**
         * Removes every action whose listener is this exact instance, compared by identity rather
         * than equals. Going through the iterator allows removal during the walk.
         */
        public void removeOnJsCallListener(OnScratchCallBack callBack) {
            try {
                Set<Map.Entry<String, OnScratchCallBack>> set = listenerMap.entrySet();
                Iterator<Map.Entry<String, OnScratchCallBack>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, OnScratchCallBack> entry = iterator.next();
                    if (callBack == entry.getValue()) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                HmLog.e(TAG, "移除监听失败", e);
            }
        }

    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    public static Bus bus() {
        return Bus.getInstance();
    }

}
