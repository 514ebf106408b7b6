/*
 * Takes a JSON message from the Egret layer, sends the sensors event it describes, then replies
 * through the callback under the same protocol with a result of 1. Empty text, a failed parse or
 * missing data each end the call with a warning and no reply. A null callback still lets the event
 * be sent but skips the reply.
 */
package com.hm.kids.manager;

import android.text.TextUtils;

import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmSensorsEgretMessage;
import com.hm.kids.egret.IMessageCallback;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.KVUtils;

import java.util.Map;

public class HmEgretEventManager {

    private static final String TAG = "HmEgretEventManager";

    public static void handle(String eventMsg, IMessageCallback msgCallback) {
        if (TextUtils.isEmpty(eventMsg)) {
            HmLog.w(TAG, "白鹭消息为空");
            return;
        }
        HmSensorsEgretMessage egretMessage = HmGsonUtils.jsonToBean(eventMsg, HmSensorsEgretMessage.class);
        if (egretMessage == null) {
            HmLog.w(TAG, "消息转为java实体失败");
            return;
        }
        HmSensorsEgretMessage.SensorsEgretData data = egretMessage.getData();
        if (data == null) {
            HmLog.w(TAG, "消息转为java实体失败");
            return;
        }
        // The event payload object is serialised back to a JSON string, because the sender takes
        // text keyed by the event ID.
        String jsonString = HmGsonUtils.beanToJson(data.getJsonData());
        HmSensorsEventSender.with(data.getEventID()).sendJsonString(jsonString);

        replyResultToEgret(egretMessage, msgCallback);
    }

    private static void replyResultToEgret(HmSensorsEgretMessage egretMessage, IMessageCallback msgCallback){
        if (msgCallback == null) {
            return;
        }
        HmBaseEgretMessage<Map<String, Object>> messageBean = new HmBaseEgretMessage<>();
        messageBean.setProtocol(egretMessage.getProtocol());
        // The reply data is the map KVUtils.item builds from key "result" and value 1; copying the
        // protocol from the request lets the caller match the reply to its message.
        Map<String, Object> items = KVUtils.item("result", 1);
        messageBean.setData(items);
        String jsonString = HmGsonUtils.beanToJson(messageBean);
        msgCallback.sendMessage(jsonString);
    }
}
