/*
 * Holds a one-key-login response: cookie and user data typed with UserBean's nested classes, a
 * time string, a code, a status, support and show flags, and an auth string.
 */
package com.fendadex.obberen.pad.bean;

/**
 * 一键登陆 协议
 */

public class OneKeyLoginBean {

    private UserBean.CookieBean cookie;
    private UserBean.DataBean data;
    private String time;

    /**
     * code is boxed and has no initial value, so it is null until set.
     */
    private Integer code;
    /**
     * status, isSupport and isShow all start at 1 on a freshly constructed bean, so one that never
     * sets them reads as the normal flow, supported and shown.
     */
    private Integer status = 1;// 1.正常一键登录流程；2.user有数据，headerUID不同，需要用户选择新用户还是上次登录用户。

    private Integer isSupport = 1;// 是否支持一键登录，1：支持，2：不支持
    private Integer isShow = 1;// 是否展示 (2: 不展示，1：展示 )
    private String klzz_ol_home_auth;

    public Integer getCode() {
        return code;
    }

    public UserBean.CookieBean getCookie() {
        return cookie;
    }

    public UserBean.DataBean getData() {
        return data;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public Integer getIsSupport() {
        return isSupport;
    }

    public String getKlzz_ol_home_auth() {
        return klzz_ol_home_auth;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }


    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCookie(UserBean.CookieBean cookie) {
        this.cookie = cookie;
    }

    public void setData(UserBean.DataBean data) {
        this.data = data;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public void setIsSupport(Integer isSupport) {
        this.isSupport = isSupport;
    }

    public void setKlzz_ol_home_auth(String klzz_ol_home_auth) {
        this.klzz_ol_home_auth = klzz_ol_home_auth;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
