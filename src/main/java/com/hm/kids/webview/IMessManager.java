/*
 * Two outgoing channels: messages built for the page's JavaScript, and raw strings sent to Egret.
 */
package com.hm.kids.webview;

import com.hm.kids.webview.mess.HmScratchMessage;

public interface IMessManager {

    /**
     * 将json消息组装成标准格式在Js端解析
     */
    void sendJsMessage(HmScratchMessage data);

    /**
     * 发送给Egret端
     */
    void sendMessToEgret(String data);

}
