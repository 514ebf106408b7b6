/*
 * Holds an int subscription flag and a QR code URL string with plain getters and setters, and has
 * no other logic.
 */
package com.fendadex.obberen.pad.bean;

public class GetUserIsSubscribe {
    private int isSubscribe;
    private String qrcodeUrl;

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }
}
