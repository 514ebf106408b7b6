/*
 * One entry of the course download record, serialized to JSON with Gson. It holds the source URL,
 * the time of recording and the relative target dir, which serves as its identity key when records
 * are indexed.
 */
package com.hm.kids.manager.cache;

/**
 * @desc 打点记录项
 */

public class RecordItem {
    private String url;

    /**
     * Set from System.currentTimeMillis when recorded; Clean sorts on it, with the smallest value
     * treated as the oldest.
     */
    private long timeStamp;

    /**
     * Relative course dir; readers key records by it and drop items that are not course dirs.
     */
    private String targetDir;

    /**
     * The constructor leaves this unset, so it stays 0 unless setResourceType is called.
     */
    private int resourceType;

    public RecordItem(String url, long timeStamp, String targetDir) {
        this.url = url;
        this.timeStamp = timeStamp;
        this.targetDir = targetDir;
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * @return 课件目录
     */
    public String getTargetDir() {
        return targetDir;
    }


    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUrl() {
        return url;
    }



    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    public void setUrl(String url) {
        this.url = url;
    }





}
