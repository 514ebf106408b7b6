/*
 * Carries a URL-related request as an HmBaseEgretMessage payload. UrlMessage holds a type code, a
 * page position label, a file id, a URL, a parameter string and a file path.
 */
package com.hm.kids.bean;

public class HmEgretUrlMessage extends HmBaseEgretMessage<HmEgretUrlMessage.UrlMessage> {
    /**
     * These are readable page labels for UrlMessage.position. Nothing in this class checks that
     * position is one of them.
     */
    public static final String POSITION_COURSE = "上课页面";
    public static final String POSITION_DEFAULT = "未知页面";

    /**
     * All strings default to null and type to 0. The setters store values unchecked.
     */
    public static class UrlMessage {
        private int type;
        private String position;
        private String fileID;
        private String url;
        private String param;
        private String filePath;

        public String getFileID() {
            return fileID;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getParam() {
            return param;
        }

        public String getPosition() {
            return position;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
