package com.hm.kids.bean;

import com.google.gson.JsonObject;

/**
 * @description 从Egret通过JsBridge传递给Android客户端的操作Web的消息处理类
 */
public class HmOperateWebMessage extends HmBaseEgretMessage<JsonObject> {

}
