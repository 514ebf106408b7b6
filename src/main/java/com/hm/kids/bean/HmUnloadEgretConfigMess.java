/*
 * The payload carries separate on/off switches for Android and iOS.
 */
package com.hm.kids.bean;

/**
 * @description 配置系统 开启或关闭
 */
public class HmUnloadEgretConfigMess extends HmBaseEgretMessage<HmUnloadEgretConfigMess.DataEntity> {
    public static class DataEntity {
        /**
         * 0关闭  1开启
         **/
        private int android;
        /**
         * 0关闭  1开启
         **/
        private int ios;

        /**
         * Each switch is an int, so an absent value reads as 0, which the field comments define as
         * off.
         */
        public int getAndroid() {
            return android;
        }

        public int getIos() {
            return ios;
        }

        public void setAndroid(int android) {
            this.android = android;
        }

        public void setIos(int ios) {
            this.ios = ios;
        }
    }
}
