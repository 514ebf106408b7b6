package com.fendadex.obberen.pad.http.tool.speed;

import com.google.gson.JsonObject;

/**
 * One CDN of the playback resources: its origin host and, by CDN name, the host that serves it.
 */
public class PbCdnInfoBean {
    private String origin;
    private JsonObject value;

    public String getOrigin() {
        return origin;
    }

    public JsonObject getValue() {
        return value;
    }
}
