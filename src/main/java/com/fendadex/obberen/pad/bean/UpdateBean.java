package com.fendadex.obberen.pad.bean;

/**
 * The newest app version the server knows: its number, what changed, where to get it, and whether
 * updating is required.
 */
public class UpdateBean {
    private int versionCode;
    private String versionName;
    private String content;
    private String url;
    private int isForce;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getIsForce() {
        return isForce;
    }
}
