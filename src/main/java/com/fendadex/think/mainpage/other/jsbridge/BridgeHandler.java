package com.fendadex.think.mainpage.other.jsbridge;

/**
 * 处理网页通过 WebViewJavascriptBridge.callHandler 发来的一条消息。
 */
public interface BridgeHandler {

    /**
     * @param data     网页传来的数据（通常是 JSON 字符串）
     * @param function 把结果回传给网页的回调
     */
    void handler(String data, CallBackFunction function);
}
