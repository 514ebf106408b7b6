/*
 * Wraps a single MyInfoBean in the userinfo field, which stays null until it is set.
 */
package com.fendadex.obberen.pad.bean;

public class WxBindInfoBean {

    private MyInfoBean userinfo;

    public MyInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(MyInfoBean userinfo) {
        this.userinfo = userinfo;
    }

}
