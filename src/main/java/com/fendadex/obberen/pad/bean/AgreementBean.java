package com.fendadex.obberen.pad.bean;

/**
 * An agreement page of the server.
 */
public class AgreementBean {
    private String copyLink;

    public String getCopyLink() {
        return copyLink;
    }

    public void setCopyLink(String copyLink) {
        this.copyLink = copyLink;
    }
}
