/*
 * Callback that receives an Egret message as a JSON string.
 */
package com.hm.kids.egret;

/**
 * Description：回调消息
 */
public interface IEgretMessageCallback {
    void egretMessage(String jsonString);
}
