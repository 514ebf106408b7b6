/*
 * Payload for an intro video: url, whether it is the first play, a status using the STATE_* values
 * (-1 not played, 1 complete, 2 skipped by tapping the avatar, 3 download failed, 4 play error)
 * and fitMode.
 */
package com.hm.kids.bean;

/**
 * 界面切换时，告知需要播放的片头视频
 */
public class HmEgretIntroduceVideoMsg extends HmBaseEgretMessage<HmEgretIntroduceVideoMsg.EgretTransitionVideo>{

    /**
     * 未播放
     */
    public static final int STATE_NO_PLAY = -1;
    /**
     * 播放完成
     */
    public static final int STATE_PLAY_COMPLETE = 1;
    /**
     * 播放过程中，点击头像进入下一界面
     */
    public static final int STATE_PLAY_JUMP = 2;
    /**
     * 下载失败
     */
    public static final int STATE_DOWNLOAD_FAIL = 3;
    /**
     * 播放错误
     */
    public static final int STATE_PLAY_ERROR = 4;

    /**
     * fitMode starts at 1 (full screen, centred with the bottom cropped) instead of the 0 mode, so
     * a caller that wants 0 has to set it.
     */
    public static class EgretTransitionVideo {

        /**
         * 视频路径
         */
        private String url;
        /**
         * 是否第一次播放
         */
        private boolean isFirstPlay;

        /**
         * 播放状态
         */
        private int status;
        /**
         * 适配类型
         * default = 0 按视频 1：1比例全屏播放，盖住状态栏。
         * order = 1 非1：1比例全屏，居中播放并底部裁剪，盖住状态栏。
         */
        private int fitMode = 1;

        public int getFitMode() {
            return fitMode;
        }

        /**
         * Named getIsFirstPlay and setIsFirstPlay after the field, rather than the usual
         * isFirstPlay form for a boolean.
         */
        public boolean getIsFirstPlay() {
            return isFirstPlay;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public void setFitMode(int fitMode) {
            this.fitMode = fitMode;
        }

        public void setIsFirstPlay(boolean isFirstPlay) {
            this.isFirstPlay = isFirstPlay;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
