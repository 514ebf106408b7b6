package com.fendadex.obberen.pad.bean;

/** Stored by {@link ApiUrlRecordDoKV}. */
public class ApiUrlRecord {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
