package com.hm.kids.taskbar.bean;

/**
 * One request of an offline batch (/v1/app/common/offLineContinue): the request code (1002 link
 * status), when it was made, and its body as JSON text.
 */
public class BatchReqEntity {
    private int code;
    private long timestamp;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
