package com.fendadex.obberen.pad.http.tool.speed;

/**
 * One CDN of the playback resources: its origin host and the value it is known by.
 */
public class PbCdnInfoBean {
    private String origin;
    private String value;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
