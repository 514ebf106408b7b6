package com.fendadex.think.mainpage.other.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：网页调用 WebViewJavascriptBridge.callHandler(name, data, callback)，
 * 按 name 找到 {@link #registerHandler} 注册的 {@link BridgeHandler}，在主线程处理，结果回到网页的 callback。
 * 网页里的 WebViewJavascriptBridge 对象由 {@link BridgeWebViewClient} 在页面加载完成时注入。
 */
public class BridgeWebView extends WebView {

    /** 注入网页的桥对象：把调用交给原生 "obbeRenBridge"，并保存回调等待原生结果。 */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},n=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + "obbeRenBridge.send(name,typeof data==='string'?data:JSON.stringify(data||{}),id);},"
            + "_handleMessageFromNative:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), "obbeRenBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /**
     * 处理网页发来的一条消息；没有注册的 name 被忽略。callbackId 为空时网页不要结果。
     */
    public void handleMessage(String handlerName, String data, String callbackId) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, response -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                post(() -> evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(response) + ")", null));
            }
        });
    }

    /** 在当前页面注入桥对象。 */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private class NativeBridge {
        /** 网页线程调用，转到主线程处理。 */
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            post(() -> handleMessage(handlerName, data, callbackId));
        }
    }
}
