/*
 * Sends messages to the Laya side as H5Message calls with the action programme_msg_native. Both
 * public overloads funnel into sendInternal. It accepts a JsonObject as is or round-trips any
 * other bean through Gson into a JsonObject. A bean that fails to convert is logged and dropped,
 * not sent.
 */
package com.hm.kids.route;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

/**
 * 给Laya发送消息
 */
public class HmLayaMessenger {


    private static final String TAG = "HmLayaMessenger";

    private static void sendInternal(Object bean) {
        JsonObject jsonObject = null;
        if (bean instanceof JsonObject) {
            jsonObject = (JsonObject) bean;
        } else {
            try {
                jsonObject = GsonUtils.fromJson(GsonUtils.toJson(bean), JsonObject.class);
            } catch (Exception e) {
                KlzzLogWriter.e(TAG, "消息非法，转换JsonObject失败", e);
            }
        }


        // Reached with null when conversion threw or produced no object; nothing is sent then.
        if (jsonObject == null) {
            return;
        }
        H5Message.create()
                .setAction("programme_msg_native")
                .setDataWithDefaultProperty(jsonObject)
                .send();
    }


    /**
     * 发送Json消息
     *
     * @param jsonObject 消息数据对象
     */
    public static void sendToLaya(JsonObject jsonObject) {
        sendInternal(jsonObject);
    }

    /**
     * 发送Bean对象
     *
     * @param egretMessage 发送对象 包含 protocol 参数
     */
    public static void sendToLaya(HmBaseEgretMessage egretMessage) {
        sendInternal(egretMessage);
    }

}
