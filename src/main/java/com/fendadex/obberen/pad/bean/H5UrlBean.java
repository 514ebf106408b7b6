/*
 * Holds the selected URL, which starts as an empty string rather than null.
 */
package com.fendadex.obberen.pad.bean;

/**
 * <pre>
 *     desc   :选择后的bean base类
 * </pre>
 */
public class H5UrlBean {
    private String selectUrl = "";

    public String getSelectUrl() {
        return selectUrl;
    }

    public void setSelectUrl(String selectUrl) {
        this.selectUrl = selectUrl;
    }
}
