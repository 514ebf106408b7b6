package com.hm.kids.bean;

import java.util.List;

/**
 * Video message (protocol 100128) from the engine or the taskbar.
 */
public class HmEgretVideoPlayer extends HmBaseEgretMessage<HmEgretVideoPlayer.EgretVideoPlayer> {

    public static class EgretVideoPlayer {
        /**
         * 视频地址
         */
        private String url;
        private List<String> urlArray;
        /**
         * 1 播放/恢复 2 暂停 3 停止 4 截图 5 恢复播放 6 拖动 7 音量
         */
        private int operType;
        /**
         * 1 浮动视频
         */
        private int layerIndex;
        /**
         * x, y, width, height
         */
        private List<Integer> rect;
        private int seek;
        private int volume;
        /**
         * 1 FIT_PARENT, else FILL_PARENT
         */
        private int fitMode;
        private int videoControl;
        private int type;
        private int uid;
        private int duration;
        private int soundType;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getUrlArray() {
            return urlArray;
        }

        public void setUrlArray(List<String> urlArray) {
            this.urlArray = urlArray;
        }

        public int getOperType() {
            return operType;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public int getLayerIndex() {
            return layerIndex;
        }

        public void setLayerIndex(int layerIndex) {
            this.layerIndex = layerIndex;
        }

        public List<Integer> getRect() {
            return rect;
        }

        public void setRect(List<Integer> rect) {
            this.rect = rect;
        }

        public int getSeek() {
            return seek;
        }

        public void setSeek(int seek) {
            this.seek = seek;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getFitMode() {
            return fitMode;
        }

        public void setFitMode(int fitMode) {
            this.fitMode = fitMode;
        }

        public int getVideoControl() {
            return videoControl;
        }

        public void setVideoControl(int videoControl) {
            this.videoControl = videoControl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getSoundType() {
            return soundType;
        }

        public void setSoundType(int soundType) {
            this.soundType = soundType;
        }
    }
}
