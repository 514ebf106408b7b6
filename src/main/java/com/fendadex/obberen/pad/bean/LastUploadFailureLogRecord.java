package com.fendadex.obberen.pad.bean;

/** Stored by {@link LastUploadFailureLogRecordDoKV}. */
public class LastUploadFailureLogRecord {
    private long createTime;
    private String filePath;
    private long lastTryTime;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLastTryTime() {
        return lastTryTime;
    }

    public void setLastTryTime(long lastTryTime) {
        this.lastTryTime = lastTryTime;
    }
}
