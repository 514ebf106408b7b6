/*
 * Request for an online work's detail, carrying the work id, live id, type and version, with an
 * optional version code.
 */
package com.fendadex.obberen.pad.bean;

public class OnlineWorkDetailReq {

    private int onlineWorkId;
    private int liveId;
    private int type;
    private int version;

    private String versionCode;

    /**
     * Leaves versionCode null; the five-argument constructor below is the way to send one.
     */
    public OnlineWorkDetailReq(int onlineWorkId, int liveId, int type, int version) {
        this.onlineWorkId = onlineWorkId;
        this.liveId = liveId;
        this.type = type;
        this.version = version;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getOnlineWorkId() {
        return onlineWorkId;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setOnlineWorkId(int onlineWorkId) {
        this.onlineWorkId = onlineWorkId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Same as the four-argument constructor but also fills versionCode. The four int parameters
     * share one order, so swapping onlineWorkId and liveId compiles without error.
     */
    public OnlineWorkDetailReq(int onlineWorkId, int liveId, int type, int version, String versionCode) {
        this.onlineWorkId = onlineWorkId;
        this.liveId = liveId;
        this.type = type;
        this.version = version;
        this.versionCode = versionCode;
    }
}
