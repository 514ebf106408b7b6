/*
 * Reports the playback position of a video URL as an HmBaseEgretMessage payload. VideoProgress
 * holds the current time, duration, URL and a call type code.
 */
package com.hm.kids.bean;

public class HmEgretVideoProgress extends HmBaseEgretMessage<HmEgretVideoProgress.VideoProgress> {

    public static class VideoProgress {
        /**
         * currentTime and duration are ints in the same unstated unit. Nothing here checks that
         * currentTime stays within duration or that callType is in any range.
         */
        private int currentTime;
        private int duration;
        private String url;
        private int callType;

        public int getCallType() {
            return callType;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public void setCallType(int callType) {
            this.callType = callType;
        }

        public void setCurrentTime(int currentTime) {
            this.currentTime = currentTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
