/*
 * Plain holder for an authorization string and its expiry time; AuthorizationBeanDoKV stores and
 * reads values of this type.
 */
package com.fendadex.obberen.pad.bean;

public class AuthorizationBean {

    private String klzz_ol_home_auth;
    private long expiredTime;

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getKlzz_ol_home_auth() {
        return klzz_ol_home_auth;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setKlzz_ol_home_auth(String klzz_ol_home_auth) {
        this.klzz_ol_home_auth = klzz_ol_home_auth;
    }
}
