/*
 * Bundles three beans from other classes (a UserBean.CookieBean, a BelrotecTokenBean and a
 * MyInfoBean) into one object, using snake_case field names whose accessors keep the underscores.
 * The getters hand back the same references that were set, so changes made to those objects show
 * through.
 */
package com.fendadex.obberen.pad.bean.h5_event_data;

import com.fendadex.obberen.pad.bean.BelrotecTokenBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.UserBean;

public class SynMyInfoDataBean {

    private UserBean.CookieBean cookie_info;
    private BelrotecTokenBean belrotec_cookie;
    private MyInfoBean user_info;

    public UserBean.CookieBean getCookie_info() {
        return cookie_info;
    }

    public BelrotecTokenBean getBelrotec_cookie() {
        return belrotec_cookie;
    }

    public MyInfoBean getUser_info() {
        return user_info;
    }


    public void setCookie_info(UserBean.CookieBean cookie_info) {
        this.cookie_info = cookie_info;
    }

    public void setBelrotec_cookie(BelrotecTokenBean belrotec_cookie) {
        this.belrotec_cookie = belrotec_cookie;
    }

    public void setUser_info(MyInfoBean user_info) {
        this.user_info = user_info;
    }
}
