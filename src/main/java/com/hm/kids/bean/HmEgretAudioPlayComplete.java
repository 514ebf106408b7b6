/*
 * Builds messages with protocol 100127 that carry a PlayComplete payload of sound type and URL.
 * The two factories differ only in msg: getInstance leaves it null and getErrorMsg fills it.
 */
package com.hm.kids.bean;

/**
 * 功能描述: Egret 里，声音播放完成通知的实体类
 */
public class HmEgretAudioPlayComplete extends HmBaseEgretMessage<HmEgretAudioPlayComplete.PlayComplete> {



    /**
     * Works like getInstance, but also stores msg on the payload.
     */
    public static HmEgretAudioPlayComplete getErrorMsg(String ossPath, int type,String msg) {
        HmEgretAudioPlayComplete event = new HmEgretAudioPlayComplete();
        HmEgretAudioPlayComplete.PlayComplete complete = new HmEgretAudioPlayComplete.PlayComplete();
        complete.setSoundType(type);
        complete.setUrl(ossPath);
        complete.setMsg(msg);
        event.setData(complete);
        event.setProtocol(100127);
        return event;
    }

    public static HmEgretAudioPlayComplete getInstance(String ossPath, int type) {
        HmEgretAudioPlayComplete event = new HmEgretAudioPlayComplete();
        HmEgretAudioPlayComplete.PlayComplete complete = new HmEgretAudioPlayComplete.PlayComplete();
        complete.setSoundType(type);
        complete.setUrl(ossPath);
        event.setData(complete);
        event.setProtocol(100127);
        return event;
    }

    public static class PlayComplete {
        /**
         * soundType is stored as a boxed Integer but read and written as an int; both factories
         * set it before returning the message.
         */
        private Integer soundType;
        private String url;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public int getSoundType() {
            return soundType;
        }

        public String getUrl() {
            return url;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSoundType(int soundType) {
            this.soundType = soundType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
