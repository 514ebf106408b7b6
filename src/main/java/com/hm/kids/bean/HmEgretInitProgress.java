/*
 * Payload for protocol 100125 that reports loading status, a progress value documented as 0-100,
 * and an error message.
 */
package com.hm.kids.bean;

/**
 * 响应  100125 协议。初始化游戏，进度提示
 */
public class HmEgretInitProgress extends HmBaseEgretMessage<HmEgretInitProgress.InitProgress>{

    public static class InitProgress{
        /**
         * 加载状态
         */
        private Integer status;
        /**
         * 进度值0-100
         */
        private Integer progress;
        private String errorMsg;

        /**
         * 加载失败
         */
        public static int STATE_LOADING_FAIL = 4;


        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * progress is a boxed Integer, so it is null rather than 0 when absent; nothing here
         * limits it to 0-100.
         */
        public Integer getProgress() {
            return progress;
        }

        public Integer getStatus() {
            return status;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setProgress(Integer progress) {
            this.progress = progress;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * Prints all three fields, for example InitProgress{status=4, progress=30, errorMsg='x'};
         * a null errorMsg prints as 'null'.
         */
        @Override
        public String toString() {
            return "InitProgress{" +
                    "status=" + status +
                    ", progress=" + progress +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }
}
