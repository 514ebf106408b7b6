/*
 * Defines audio action codes 1 to 4 and the AudioMessage payload, which names a sound by url, file
 * path, inline data or fileID and says how it repeats.
 */
package com.hm.kids.bean;

/**
 * @description 从Egret通过JsBridge传递给Android客户端的音频消息类
 */
public class HmKidsAudioMessage extends HmBaseEgretMessage<HmKidsAudioMessage.AudioMessage> {
    public static final int ACTION_PLAY = 1; //播放
    public static final int ACTION_PAUSE = 2; //暂停
    public static final int ACTION_STOP = 3; //停止
    public static final int ACTION_RESUME = 4; //恢复
    /**
     * Equals 0, the default of the int soundType, so a payload that never sets soundType counts as
     * the binary type that needs a download.
     */
    public static final int SOUND_TYPE_DEF = 0; //1:cocos2dx使用音频类型; 0:二进制音频类型(需要下载文件);
    /**
     * Matches operType 0, which means endless looping, while operType 1 or more plays that many
     * times. An unset operType is 0, so it loops.
     */
    public static final int PLAY_TYPE_LOOP = 0; //循环播放

    /**
     * @description 音频实体类
     */
    public static class AudioMessage {
        /**
         * 音频地址
         */
        private String url;
        /**
         * 操作类型 0：循环播放；1-n: 按次数播放
         */
        private int operType;
        /**
         * 音频流
         */
        private String fileData;
        /**
         * 音频类型：0:二进制音频类型；1：cocos2dx使用音频类型
         */
        private int soundType;
        /**
         * 音频路径
         */
        private String filePath;
        /**
         * 循环播放次数
         */
        private int loops = 1;

        /**
         * 对应 classIn 中 ResourceTypeConstant 的常量值 52000：互动音频资源，即在互动项中使用的音频资源, 52001：场景音频资源，即在场景中使用的音频资源
         */
        private int type = 0;

        /**
         * fileID
         */
        private String fileID;

        public String getFileData() {
            return fileData;
        }

        public String getFileID() {
            return fileID;
        }

        public String getFilePath() {
            return filePath;
        }

        /**
         * Defaults to 1, so a payload without loops plays once by this field. operType also
         * carries a repeat count, and this class does not reconcile the two.
         */
        public int getLoops() {
            return loops;
        }

        public int getOperType() {
            return operType;
        }

        public int getSoundType() {
            return soundType;
        }

        /**
         * Defaults to 0, which is neither 52000 nor 52001 from the field comment.
         */
        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setFileData(String fileData) {
            this.fileData = fileData;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setLoops(int loops) {
            this.loops = loops;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public void setSoundType(int soundType) {
            this.soundType = soundType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Prints six fields and leaves out type and fileID, so payloads that differ only in
            // those print the same.
            return "{" +
                    "url='" + url + '\'' +
                    ", operType=" + operType +
                    ", fileData='" + fileData + '\'' +
                    ", soundType=" + soundType +
                    ", filePath='" + filePath + '\'' +
                    ", loops=" + loops +
                    '}';
        }
    }
}
