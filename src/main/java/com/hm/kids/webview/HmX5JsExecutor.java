/*
 * Runs JavaScript in an X5 WebView on the main thread. createDefault turns an HmScratchMessage
 * into JSON and wraps it in a deferred postMessage(json, '*') call built by the nested
 * JavasScriptCode. execute fires the script without waiting, while executeWithSync can block a
 * background caller until the result arrives. Both store the script's result in the shared
 * jsReturn field, which each later evaluation overwrites.
 */
package com.hm.kids.webview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.webview.mess.HmScratchMessage;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * webView消息传递工具类
 */

public class HmX5JsExecutor {

    private final static String TAG = "HmX5JsExecutor>>>";

    private final static String JS_Function_DEFAULT = "postMessage";

    private WebView mWebView;
    private String jsCode;
    private String jsReturn;

    public HmX5JsExecutor(WebView webView, String jsCode) {
        this.mWebView = webView;
        this.jsCode = jsCode;

    }

    public static HmX5JsExecutor createDefault(WebView webView, HmScratchMessage data) {
        String jsonData = HmGsonUtils.beanToJson(data);
        // If serialization yields null, the executor gets an empty script instead of failing, and
        // the error is only logged.
        if (jsonData == null) {
            HmLog.e(TAG, "json消息不能为空");
            return new HmX5JsExecutor(webView, "");
        }
        // The "'*'" argument is inserted as literal JavaScript, so the second argument arrives as
        // a quoted string. For example, json {"action":"pause"} gives
        // postMessage({"action":"pause"}, '*').
        JavasScriptCode function = new JavasScriptCode(JS_Function_DEFAULT, jsonData, "'*'");
        String jsCode = function.create();
        return new HmX5JsExecutor(webView, jsCode);
    }

    public void execute() {
        final ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                jsReturn = value;
                HmLog.e(TAG, jsCode + "\n onReceiveValue：" + value);
            }
        };
        Runnable sendMessAction = () -> mWebView.evaluateJavascript(jsCode, callback);
        //Looper.getMainLooper():获取主线程的Looper
        //Looper.myLooper():获取当前线程的Looper
        //Looper.myLooper()真实代码就是返回ThreadLocal中对应的looper因为ThreadLocal是用来保存各个线程自己的变量，对应到looper也就是对应各自的looper。
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            sendMessAction.run();
        } else {
            new Handler(Looper.getMainLooper()).post(sendMessAction);
        }
    }

    /**
     * Off the main thread, blocks the caller for up to 5 seconds. On the main thread, or on timeout,
     * it returns the previous jsReturn, or null if none was ever received.
     */
    public String executeWithSync() {
        final CountDownLatch lock = new CountDownLatch(1);
        final ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                jsReturn = value;
                HmLog.e(TAG, jsCode + "\n onReceiveValue：" + value);
                lock.countDown();
            }
        };
        Runnable sendMessAction = () -> mWebView.evaluateJavascript(jsCode, callback);
        // On the main thread it does not wait, since the callback would need this same thread to
        // be free.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            sendMessAction.run();
            return jsReturn;
        } else {
            new Handler(Looper.getMainLooper()).post(sendMessAction);
        }
        try {
            // The latch is released by onReceiveValue; a false result means the 5 seconds ran out
            // first.
            boolean ret = lock.await(5, TimeUnit.SECONDS);
            if (!ret) {
                HmLog.e(TAG, "等待时间在计数达到零之前过去");
            }
        } catch (InterruptedException e) {
            HmLog.e(TAG, e);
            // Restores the interrupt flag that await cleared, so callers further up can still see
            // it.
            Thread.currentThread().interrupt();
        }
        return jsReturn;
    }

    /**
     * javascript 函数
     */
    private static class JavasScriptCode {

        private String name;
        private String[] params;

        public JavasScriptCode(String name) {
            this(name, new String[]{});
        }

        public JavasScriptCode(String name, String... params) {
            this.name = name;
            this.params = params;
        }

        /**
         * 根据提供的函数名和参数，拼接出javascript的方法调用完整语句
         * 如：javascript: setTimeout( function(){ postMessage(a, b) } )
         */
        public String create() {
            if (TextUtils.isEmpty(name)) {
                HmLog.e("javascript函数名为空，不能调用。");
                return "";
            }

            if (params == null) {
                params = new String[0];
            }

            StringBuilder paramsBuilder = new StringBuilder(name + "(");
            // With no parameters lastPosition is -1 and the loop is skipped, giving "name()". The
            // last parameter is appended without a trailing comma.
            int lastPosition = params.length - 1;

            for (int i = 0; i <= lastPosition; i++) {
                String s = params[i];
                if (i == lastPosition) {
                    paramsBuilder.append(s);
                } else {
                    paramsBuilder.append(s + ", ");
                }
            }

            // setTimeout defers the call to a later task of the page, so the value passed to
            // onReceiveValue is setTimeout's return rather than postMessage's.
            String codeTemplate = "setTimeout( function(){ %s } )";// 异步解决

            // The closing parenthesis is appended before formatting. The "javascript: " prefix
            // then sits in front of the evaluated code, where JavaScript parses it as a statement
            // label.
            return "javascript: " + String.format(codeTemplate, paramsBuilder.append(")"));
        }

    }

}
