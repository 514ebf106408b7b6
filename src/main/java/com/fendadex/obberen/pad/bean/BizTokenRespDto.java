/*
 * Response body for a token request, mapped to and from JSON by Gson. Each SerializedName fixes
 * the JSON key, so renaming a field does not change the key it reads. It holds the token and
 * refresh token with their expiries, account and user identifiers, and a server time, and has no
 * logic beyond getters and setters.
 */
package com.fendadex.obberen.pad.bean;

import com.google.gson.annotations.SerializedName;

public class BizTokenRespDto {
    @SerializedName("token")
    private String token;

    /**
     * tokenExpire is a long while refreshTokenExpire below is an int, so Gson rejects a JSON
     * number outside int range for the latter.
     */
    @SerializedName("tokenExpire")
    private long tokenExpire;

    @SerializedName("refreshToken")
    private String refreshToken;

    @SerializedName("refreshTokenExpire")
    private int refreshTokenExpire;

    @SerializedName("account")
    private String account;

    @SerializedName("userId")
    private long userId;

    @SerializedName("olUid")
    private long olUid;

    @SerializedName("olTime")
    private long olTime;

    @SerializedName("olToken")
    private String olToken;

    /**
     * A JSON key missing from the response leaves the field at its Java default: null for strings,
     * 0 for numbers.
     */
    @SerializedName("serverTime")
    private long serverTime;

    public String getAccount() {
        return account;
    }

    public long getOlTime() {
        return olTime;
    }

    public String getOlToken() {
        return olToken;
    }

    public long getOlUid() {
        return olUid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getRefreshTokenExpire() {
        return refreshTokenExpire;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpire() {
        return tokenExpire;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOlTime(long olTime) {
        this.olTime = olTime;
    }

    public void setOlToken(String olToken) {
        this.olToken = olToken;
    }

    public void setOlUid(long olUid) {
        this.olUid = olUid;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRefreshTokenExpire(int refreshTokenExpire) {
        this.refreshTokenExpire = refreshTokenExpire;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpire(long tokenExpire) {
        this.tokenExpire = tokenExpire;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
