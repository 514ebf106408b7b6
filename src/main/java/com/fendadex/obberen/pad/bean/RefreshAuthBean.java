/*
 * Holds an auth string and a token expiry read from JSON, where @SerializedName maps the
 * snake_case keys klzz_ol_home_auth and token_expired onto the camelCase fields.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

public class RefreshAuthBean {

    @SerializedName("klzz_ol_home_auth")
    private String klzzOlHomeAuth;
    @SerializedName("token_expired")
    private long tokenExpired;

    public String getKlzzOlHomeAuth() {
        return klzzOlHomeAuth;
    }

    public long getTokenExpired() {
        return tokenExpired;
    }

    public void setKlzzOlHomeAuth(String klzzOlHomeAuth) {
        this.klzzOlHomeAuth = klzzOlHomeAuth;
    }

    public void setTokenExpired(long tokenExpired) {
        this.tokenExpired = tokenExpired;
    }
}
