/*
 * Data holder for download message 100124. One DownloadCourse object carries the request fields
 * (uid, the urlArray file list, the operation type and isQuiet) and the response fields (loaded,
 * total, result, status, errorCode and errorMsg). The constants give the int values of these
 * fields: TYPE_* for type, RESULT_* for result, STATE_* for status and ERROR_* for errorCode.
 */
package com.hm.kids.bean;

import java.util.List;

/**
 * 100124:下载课件
 * {
 * 	uid,   //加密后唯一id
 * 	urlArray[
 * 	{
 * 		url,  //下载地址
 * 		type, //文件类型(这里为3，课件)
 * 		fileID, //文件id
 * 		 md5,
 * 		version //版本
 *    }],
 * 	type,  //操作类型(1: 开始下载 2: 取消下载)
 * 	isQuiet //是否静默下载(1: 静默 2: 反之; 默认为1)
 * }
 **/

public class HmEgretDownloadCourse extends HmBaseEgretMessage<HmEgretDownloadCourse.DownloadCourse> {


    /**
     * Values for DownloadCourse.type: 1 starts a download and 2 cancels it.
     */
    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_CANCEL = 2;

    /**
     * Equals 1, the isQuiet value that the protocol comment above gives for a silent download.
     */
    public static final int IS_QUIT = 1;

    /**
     * 是否开始下载，下载成功
     */
    public static final int RESULT_SUCCEED = 1;
    /**
     * 是否开始下载，下载失败
     */
    public static final int RESULT_FAIL = 0;

    /**
     * 下载中
     */
    public static final int STATE_DOWNLOADING = 2;
    /**
     * 下载完成
     */
    public static final int STATE_COMPLETE = 3;
    /**
     * 下载失败
     */
    public static final int STATE_FAIL = 4;
    /**
     * 开始下载
     */
    public static final int STATE_START = 1;

    /**
     * Values for errorCode: 1 is a download failure, 2 an unzip failure and 5 the unknown case.
     */
    public static final int ERROR_DOWNLOAD = 1;
    public static final int ERROR_UNZIP = 2;
    public static final int ERROR_UNKNOWN =5;


    /**
     * 下载请求与响应内容：
     * loaded，
     * total，
     * result(1=成功，0=失败), status, isQuiet(是否静默下载：1=静默，2=非静默)
     * errorCode(1=下载失败，2=解压失败)
     */
    public static class DownloadCourse {
        private int uid;
        /**
         * Holds RESULT_SUCCEED (1) or RESULT_FAIL (0), so an unset field reads the same as a
         * failure.
         */
        private int result;
        private int type;
        private int isQuiet;
        /**
         * loaded and total are long, so values beyond Integer.MAX_VALUE (2147483647) fit without
         * overflow.
         */
        private long loaded;
        private long total;
        /**
         * Holds STATE_START 1, STATE_DOWNLOADING 2, STATE_COMPLETE 3 or STATE_FAIL 4; an unset
         * field reads as 0.
         */
        private int status;
        private int errorCode;
        private String errorMsg;
        /**
         * Null until set; each UrlArrayBean describes one file in the list.
         */
        private List<UrlArrayBean> urlArray;

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public int getIsQuiet() {
            return isQuiet;
        }

        public long getLoaded() {
            return loaded;
        }

        public int getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public long getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public List<UrlArrayBean> getUrlArray() {
            return urlArray;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setIsQuiet(int isQuiet) {
            this.isQuiet = isQuiet;
        }

        public void setLoaded(long loaded) {
            this.loaded = loaded;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUrlArray(List<UrlArrayBean> urlArray) {
            this.urlArray = urlArray;
        }

        /**
         * One urlArray entry; per the protocol comment its type is 3 for courseware, and md5 and
         * version are kept as strings.
         */
        public static class UrlArrayBean {
            private String url;
            private int type;
            private String fileID;
            private String md5;
            private String version;

            public String getFileID() {
                return fileID;
            }

            public String getMd5() {
                return md5;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getVersion() {
                return version;
            }

            public void setFileID(String fileID) {
                this.fileID = fileID;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
