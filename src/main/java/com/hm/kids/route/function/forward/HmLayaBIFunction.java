/*
 * Forwards analytics events from the game layer. A null body or one that fails to parse is logged
 * and dropped; otherwise the event data is serialized back to a JSON string, sent under its event
 * id, and the parsed message is echoed to the game layer.
 */
package com.hm.kids.route.function.forward;

import com.google.gson.JsonObject;
import com.hm.kids.bean.HmSensorsEgretMessage;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.route.HmLayaMessenger;
import com.hm.kids.route.bean.LayaMessage;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;

public class HmLayaBIFunction implements IForwardFunction{
    private static final String TAG = "HmLayaBIFunction-->";

    private void reply(HmSensorsEgretMessage msg) {
        HmLayaMessenger.sendToLaya(msg);
    }

    @Override
    public void apply(String eventId, LayaMessage message, JsonObject jsonObject) {
        if (jsonObject==null){
            HmLog.w(TAG,"laya埋点消息为空");
            return;
        }
        HmSensorsEgretMessage hmSensorsEgretMessage = HmGsonUtils.jsonToBean(jsonObject, HmSensorsEgretMessage.class);
        if (hmSensorsEgretMessage==null){
            HmLog.w(TAG,"消息转为java实体失败");
            return;
        }
        HmSensorsEgretMessage.SensorsEgretData messData = hmSensorsEgretMessage.getData();
        // The nested JSON data is re-serialized so the sender receives a string.
        String eventDataStr = HmGsonUtils.beanToJson(messData.getJsonData());
        HmSensorsEventSender.with(messData.getEventID()).sendJsonString(eventDataStr);
        reply(hmSensorsEgretMessage);
    }
}
