/*
 * Wraps a tracking event sent from Egret, made of an event id and a payload of any type.
 */
package com.hm.kids.bean;

/**
 * @description 从Egret通过JsBridge传递给Android客户端的神策相关的消息处理类
 */
public class HmSensorsEgretMessage extends HmBaseEgretMessage<HmSensorsEgretMessage.SensorsEgretData> {
    public static class SensorsEgretData {
        private String eventID;
        /**
         * Typed Object, so callers must check the runtime type before casting.
         */
        private Object jsonData;

        public String getEventID() {
            return eventID;
        }

        public Object getJsonData() {
            return jsonData;
        }

        public void setEventID(String eventID) {
            this.eventID = eventID;
        }

        public void setJsonData(Object jsonData) {
            this.jsonData = jsonData;
        }
    }
}
