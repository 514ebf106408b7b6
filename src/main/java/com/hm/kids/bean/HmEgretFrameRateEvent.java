/*
 * Payload with int fields operType and frameRate, where RATE_HIGH (60) and RATE_SLOW (30) are the
 * frame-rate values named here.
 */
package com.hm.kids.bean;

/**
 * 界面加载完毕后，Egret 通知Android端界面动画的帧率
 */
public class HmEgretFrameRateEvent extends HmBaseEgretMessage<HmEgretFrameRateEvent.FrameRateEntity> {


    public static final int RATE_HIGH = 60;
    public static final int RATE_SLOW = 30;



    public static class FrameRateEntity {
        private int operType;

        private int frameRate;

        public int getFrameRate() {
            return frameRate;
        }

        public int getOperType() {
            return operType;
        }

        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        /**
         * Prints both fields, for example FrameRateEntity{operType=1, frameRate=60}.
         */
        @Override
        public String toString() {
            return "FrameRateEntity{" +
                    "operType=" + operType +
                    ", frameRate=" + frameRate +
                    '}';
        }
    }
}
