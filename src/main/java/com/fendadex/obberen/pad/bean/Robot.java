package com.fendadex.obberen.pad.bean;

/**
 * The address of the online customer-service chat page.
 */
public class Robot {
    private String url;

    public String getUrl() {
        return url;
    }
}
