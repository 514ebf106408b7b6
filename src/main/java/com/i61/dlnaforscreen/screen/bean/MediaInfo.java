/*
 * Mutable bean for one media item: an id, a display name, a URI and an integer type code. The
 * strings start as null.
 */
package com.i61.dlnaforscreen.screen.bean;

/**
 * 媒体信息
 */
public class MediaInfo {

    private String mediaId;
    private String mediaName;
    private String uri;
    /**
     * Stays 0 unless setMediaType is called.
     */
    private int mediaType = 0;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
