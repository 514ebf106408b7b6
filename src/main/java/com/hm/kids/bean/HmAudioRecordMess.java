package com.hm.kids.bean;

/**
 * Audio record message (protocol 100121), sent back with the same data after a start, stop or cancel.
 */
public class HmAudioRecordMess extends HmBaseEgretMessage<HmAudioRecordMess.DataDto> {

    public static class DataDto {
        /**
         * 类型(1 开始录音 2 录音完成 3 音频取消)
         */
        private int type;
        private String url;
        /**
         * 最长录音时长，单位毫秒
         */
        private long duration;
        private int uid;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
