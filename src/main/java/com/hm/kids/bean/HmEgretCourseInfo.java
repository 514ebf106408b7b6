/*
 * Payload whose ossRoot and root start with fixed base addresses; storeJsonStr holds a JSON string
 * and is null until assigned.
 */
package com.hm.kids.bean;

/**
 * 请求课程信息后，通知Egret
 */
public class HmEgretCourseInfo extends HmBaseEgretMessage<HmEgretCourseInfo.EgretCourseInfo>{

    public static class EgretCourseInfo {

        public String ossRoot = "https://oss.learn-host.example";
        public String root = "https://wx.learn-host.example";
        public String storeJsonStr;
    }
}
