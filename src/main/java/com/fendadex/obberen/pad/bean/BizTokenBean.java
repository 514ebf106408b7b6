/*
 * Plain holder for a token, its user id and two time values; BizTokenBeanDoKV persists it, and
 * toString renders all four fields.
 */
package com.fendadex.obberen.pad.bean;

public class BizTokenBean {

    private String token;
    private long userId;
    private long expiredTime;
    private long serviceTime;

    public long getExpiredTime() {
        return expiredTime;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds a one-line form listing all four fields in declaration order, with the token
        // quoted.
        return "BizTokenBean{" +
                "token='" + token + '\'' +
                ", userId=" + userId +
                ", expiredTime=" + expiredTime +
                ", serviceTime=" + serviceTime +
                '}';
    }
}
