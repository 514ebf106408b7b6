package com.hm.kids.http.alioss;

/**
 * An uploaded file: its local path and the url it got.
 */
public class HmUploadResult {

    private String path;
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
