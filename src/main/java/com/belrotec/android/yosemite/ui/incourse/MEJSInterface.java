/*
 * Connects page JavaScript in a Tencent X5 WebView with native code. The page calls invokeMethod
 * with a message and an optional argument, which go unchanged to the registered
 * JSInterfaceListener. Native code replies through nativeCallJS or nativeCallJSWithJsonString: the
 * script is built on an io thread as a call to the page's onClientCallJs with the callback id and
 * an object holding success and value, then evaluated in the WebView on the main thread.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;

import androidx.annotation.MainThread;

import com.google.gson.Gson;
import com.fendadex.common.log.LoggerWriter;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MEJSInterface {
    private final WebView webView;
    private final Context context;
    private JSInterfaceListener listener;
    private final Gson mGson = new Gson();

    public MEJSInterface(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void addEventListener(String event, String name) {
        LoggerWriter.i("MEJSInterface addEventListener ");
    }

    public interface JSInterfaceListener {
        void receiveJSMessageAndArg(String message, String arg);
    }

    /**
     * setInterfaceListener must be called before the page invokes this method, otherwise listener
     * is null and the call throws.
     */
    @JavascriptInterface
    public void invokeMethod(String message) {
        LoggerWriter.i("MEJSInterface invokeMethod message");
        listener.receiveJSMessageAndArg(message, null);
    }

    @JavascriptInterface
    public void invokeMethod(String message, String arg) {
        LoggerWriter.i("MEJSInterface invokeMethod message arg");
        listener.receiveJSMessageAndArg(message, arg);
    }

    /**
     * The map is turned into JSON here and then embedded again as a string value, so the page
     * receives value as JSON text rather than an object, e.g. {"a":1} arrives as "{\"a\":1}";
     * errors are dropped by the empty error handler.
     */
    public void nativeCallJS(boolean success, String callbackId, Map mapResult) {
        LoggerWriter.i("MEJSInterface nativeCallJS ");
        Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .map(o -> convertToEvaluateJSStr(success, callbackId, mGson.toJson(mapResult)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::evalJsSring,
                        e -> {}
                );
    }

    public void nativeCallJSWithJsonString(boolean success, String callbackId, String jsonString) {
        LoggerWriter.i("MEJSInterface nativeCallJSWithJsonString ");
        Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .map(o -> convertToEvaluateJSStr(success, callbackId, jsonString))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::evalJsSring,
                        e -> {}
                );
    }

    /**
     * Example: success true, id 7 and result {"a":1} give javascript:onClientCallJs("7", ...)
     * whose object carries success true and value as the escaped string; String.valueOf turns a
     * null id into "null".
     */
    private String convertToEvaluateJSStr(boolean success, String callbackId, String result) {
        Map mapResult = new ArrayMap();
        mapResult.put("success", success);
        mapResult.put ("value", result);
        return "javascript:onClientCallJs(" + mGson.toJson(String.valueOf(callbackId)) + "," + mGson.toJson(mapResult) + ")";
    }

    @MainThread
    private void evalJsSring(String jsString) {
        LoggerWriter.i("JsInterface evalJsString;" + jsString);
        if (webView != null) {
            // evaluateJavascript needs API 19 (KITKAT); older versions load the javascript: URL
            // instead, first passing that same URL to JSHookAop.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(jsString, null);
            }else{
                JSHookAop.loadUrl(webView, jsString);
                webView.loadUrl(jsString);
            }
        }
    }

    public void setInterfaceListener(JSInterfaceListener listener) {
        this.listener = listener;
    }
}
