/*
 * Holds the outer envelope of a message from Laya: action and msgid strings plus a raw data
 * object. The data is kept as a JsonObject so its protocol field can be read before choosing a
 * handler.
 */
package com.hm.kids.route.bean;

import com.google.gson.JsonObject;

/**
 * Laya协议架构
 */
public class LayaMessage {

    private String action;
    private JsonObject data;
    private String msgid;

    public String getAction() {
        return action;
    }

    public JsonObject getData() {
        return data;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

}
