/*
 * Payload describing one file to load: uid, url, a type taking one of the constants courseType 1
 * to TYPE_BASE 5, fileID, fileData and filePath, the path where the file actually exists.
 */
package com.hm.kids.bean;

public class HmEgretLoadFile extends HmBaseEgretMessage<HmEgretLoadFile.LoadFile> {

    /**
     * Values for LoadFile.type: 1 course, 2 common library, 3 game and 4 UI; TYPE_BASE (5) below
     * is for base resources.
     */
    public final static int courseType = 1;
    public final static int commonLibType = 2;
    public final static int gameType = 3;
    public final static int uiType = 4;

    //加载基础资源
    public final static int TYPE_BASE = 5;

    public static class LoadFile {
        private int uid;
        private String url;
        private int type;
        private String fileID;
        private String fileData;

        private String filePath;//文件实际存在路径

        public String getFileData() {
            return fileData;
        }

        public String getFileID() {
            return fileID;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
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

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        /**
         * Prints all six fields with strings in quotes, for example fileData='null' when it is
         * unset. fileData is printed in full, so a large payload gives a long string.
         */
        @Override
        public String toString() {
            return "{" +
                    "uid=" + uid +
                    ", url='" + url + '\'' +
                    ", type=" + type +
                    ", fileID='" + fileID + '\'' +
                    ", fileData='" + fileData + '\'' +
                    ", filePath='" + filePath + '\'' +
                    '}';
        }
    }
}
