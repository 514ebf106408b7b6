package com.hm.kids.bean;

/**
 * 供 Egret 点击头像、昵称 处于 android 端调用解析的类。
 */
public class HmEgretClickEvent extends HmBaseEgretMessage<HmEgretClickEvent.ClickEntity>{
    /**
     * operType has no getter or setter, so no code can read or set it directly.
     */
    public static class ClickEntity{
        private int operType;
    }
}
