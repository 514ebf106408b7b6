package com.fendadex.obberen.pad.bean;

/**
 * A high-defense domain handed out by the member service.
 */
public class HighDefenseBean {
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
