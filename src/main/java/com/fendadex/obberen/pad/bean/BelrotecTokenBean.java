package com.fendadex.obberen.pad.bean;

/** The English-course account token that comes with the login record (belrotec_cookie). */
public class BelrotecTokenBean {
    private int userId;
    private String token;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
