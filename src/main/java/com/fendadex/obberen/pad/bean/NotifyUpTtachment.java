/*
 * Holds a file id and an upload status code, set only through setters; status starts at 0.
 */
package com.fendadex.obberen.pad.bean;

public class NotifyUpTtachment {

    /**
     * 文件id
     */
    int file_id;


    /**
     * 上传状态码
     */
    int status = 0;

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
