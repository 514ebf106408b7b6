package com.fendadex.obberen.pad.bean;

/**
 * An agreement page of the server.
 */
public class AgreementBean {
    private String copyLink;
    private String content;
    private String fileUrl;

    public String getCopyLink() {
        return copyLink;
    }

    public void setCopyLink(String copyLink) {
        this.copyLink = copyLink;
    }

    public String getContent() {
        return content;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
