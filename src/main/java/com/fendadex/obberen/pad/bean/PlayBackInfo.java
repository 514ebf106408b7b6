package com.fendadex.obberen.pad.bean;

/**
 * The identity of a class playback record (course, user, app version).
 */
public class PlayBackInfo {
    private String cid;
    private String uid;
    private String versionCode;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
