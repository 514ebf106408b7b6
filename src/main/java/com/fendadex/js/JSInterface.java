package com.fendadex.js;

import android.util.Base64;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.enums.LayaCallEnum;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

/**
 * Laya JS 与原生之间的桥基类。Laya 运行时按类名创建 JS 接口对象, 构造时以类名(去掉 $ 之后的部分)
 * 登记到 _apiMap, 原生回调 JS 时由此找到该对象。
 */
public class JSInterface {

    private static final String TAG = "JSInterface";
    public static final String LAYA_JS_CALL_KEY = "laya_js_call_key";

    public static final Map<String, Object> _apiMap = new ConcurrentHashMap<>();

    /**
     * Laya 页面就绪前(或已释放后)不向 JS 发消息
     */
    private static volatile boolean sCallJSEnable;
    /**
     * 最近一次由运行时创建的 JS 接口对象, 原生调用 JS 时以它为目标
     */
    private static volatile JSInterface sJsApi;

    public JSInterface() {
        String name = getClass().getName();
        _apiMap.put(name.contains("$") ? name.substring(0, name.indexOf('$')) : name, this);
        sJsApi = this;
    }

    /**
     * JS 调用原生: 以 LayaReceive 投递到 RxBus 键 laya_js_call_key
     */
    public static void callJsEvent(LayaCallEnum callEnum, String params) {
        RxBus.getDefault().post(new LayaReceive(callEnum, params), LAYA_JS_CALL_KEY);
    }

    public static void setCallJSEnable(boolean enable) {
        sCallJSEnable = enable;
    }

    public static boolean isCallJSEnable() {
        return sCallJSEnable;
    }

    /**
     * 原生调用 JS: json 以 UTF-8 做 Base64 后交给 JS 的 nativeCallJSB64
     */
    public static void nativeCallJSB64(String json) {
        if (!sCallJSEnable || json == null) {
            LoggerWriter.w(TAG, "nativeCallJSB64 dropped, callJS enable=" + sCallJSEnable);
            return;
        }
        String b64 = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        ExportJavaFunction.CallBackToJS(sJsApi, "nativeCallJSB64", b64);
    }

    /**
     * 重新加载当前 Laya 页面
     */
    public static void reload() {
        ConchJNI.RunJS("window.location.reload()");
    }

    /**
     * 在当前 Laya 运行时中打开 url
     */
    public static void loadUrl(String url) {
        ConchJNI.RunJS("window.location.href=" + JSONObject.quote(url));
    }

    /**
     * 释放该接口对象持有的资源, 子类按需覆写
     */
    public void destory() {
    }
}
