/*
 * Persists an AuthorizationBean under one fixed key, like the other DoKV wrappers, but through the
 * holder from DoCookieKvInstance. Getters read the stored bean and fall back to the inherited
 * value when none is stored. Setters load or create the bean, change one field and write the whole
 * bean back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoCookieKvInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class AuthorizationBeanDoKV extends AuthorizationBean {
    private static final String KEY = "com.fendadex.obberen.pad.bean.AuthorizationBeanDoKV";


    private IDoKVHolder getDoKVHolder() {
        // This holder comes from DoCookieKvInstance, not DoKVInstance, so this entry is reached
        // through a different holder than the app config and URL record entries.
        return DoCookieKvInstance.getInstance().getDoKVHolder();
    }

    private String serialize(String key, AuthorizationBean data) {
        return getDoKVHolder().serialize(key, data);
    }

    private AuthorizationBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, AuthorizationBean.class);
    }

    private AuthorizationBeanDoKV() {
    }

    public static AuthorizationBeanDoKV newInstance() {
        return new AuthorizationBeanDoKV();
    }

    public String setAuthorizationBean(AuthorizationBean data) {
        if (null == data) {
            this.remove();
            return "";
        }
        return serialize(KEY, data);
    }

    public AuthorizationBean getAuthorizationBean() {
        return deserialize(KEY);
    }

    private AuthorizationBean getAuthorizationBeanNotNull() {
        AuthorizationBean data = deserialize(KEY);
        if (null == data) {
            data = new AuthorizationBean();
        }
        return data;
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public long getExpiredTime() {
        AuthorizationBean data = getAuthorizationBean();
        // With no stored bean this returns the inherited expiredTime, which these setters never
        // assign.
        return (null == data) ? super.getExpiredTime() : data.getExpiredTime();
    }

    @Override
    public void setExpiredTime(long expiredTime) {
        // Setting the expiry alone keeps any stored auth string. On an empty store, the new bean
        // holds only this expiry.
        AuthorizationBean data = getAuthorizationBeanNotNull();
        data.setExpiredTime(expiredTime);
        serialize(KEY, data);
    }

    @Override
    public String getKlzz_ol_home_auth() {
        AuthorizationBean data = getAuthorizationBean();
        return (null == data) ? super.getKlzz_ol_home_auth() : data.getKlzz_ol_home_auth();
    }

    @Override
    public void setKlzz_ol_home_auth(String klzz_ol_home_auth) {
        AuthorizationBean data = getAuthorizationBeanNotNull();
        data.setKlzz_ol_home_auth(klzz_ol_home_auth);
        serialize(KEY, data);
    }

}
