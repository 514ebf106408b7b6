/*
 * Keeps one UserBean in a key-value store and reads and writes it through the UserBean getters and
 * setters, leaving the inherited fields unused whenever a record exists. The store comes from the
 * holder returned by DoCookieKvInstance, and every instance shares the same key. Each getter
 * deserializes the stored bean and reads one value from it, or calls the superclass getter when
 * nothing is stored. Each setter loads the stored bean, or a new empty one, changes one value and
 * serializes the whole bean back. setUserBean replaces the whole record, and remove deletes it.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoCookieKvInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class UserBeanDoKV extends UserBean {
    /**
     * The class's fully qualified name is the only key used, so every instance reads and writes
     * one shared record.
     */
    private static final String KEY = UserBeanDoKV.class.getName();

    /**
     * Private, so instances are made only through newInstance.
     */
    private UserBeanDoKV() {
        super();
    }

    private UserBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, UserBean.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoCookieKvInstance.getInstance().getDoKVHolder();
    }

    /**
     * A new empty UserBean is returned when nothing is stored, so a setter can write the first
     * value into a fresh record. That bean is not stored until the setter serializes it.
     */
    private UserBean getUserBeanNotNull() {
        UserBean userBean = deserialize(KEY);
        return userBean == null ? new UserBean() : userBean;
    }

    public static UserBeanDoKV newInstance() {
        return new UserBeanDoKV();
    }

    private String serialize(String key, UserBean userBean) {
        return getDoKVHolder().serialize(key, userBean);
    }

    @Override
    public CookieBean getCookie() {
        // Every getter deserializes again on each call and caches nothing, so it sees any write
        // made through another instance in between.
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getCookie() : super.getCookie();
    }

    @Override
    public DataBean getData() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getData() : super.getData();
    }

    @Override
    public String getKlzzOlHomeAuth() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getKlzzOlHomeAuth() : super.getKlzzOlHomeAuth();
    }

    @Override
    public BelrotecTokenBean getBelrotec_cookie() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getBelrotec_cookie() : super.getBelrotec_cookie();
    }

    @Override
    public int getNewUser() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getNewUser() : super.getNewUser();
    }

    @Override
    public String getOpenid() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getOpenid() : super.getOpenid();
    }

    @Override
    public int getSmsStatus() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getSmsStatus() : super.getSmsStatus();
    }

    @Override
    public String getTokenExpired() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getTokenExpired() : super.getTokenExpired();
    }

    @Override
    public String getUnionid() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.getUnionid() : super.getUnionid();
    }

    /**
     * Returns the holder's result as it is, and the getters treat null as "nothing stored".
     */
    public UserBean getUserBean() {
        return deserialize(KEY);
    }

    @Override
    public boolean isTest() {
        UserBean userBean = getUserBean();
        return userBean != null ?  userBean.isTest() : super.isTest();
    }

    /**
     * After removal, every getter falls back to the superclass value until a setter or setUserBean
     * writes the record again.
     */
    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public void setCookie(CookieBean cookie) {
        // The change reaches the store only through the serialize call that follows, so dropping
        // it would leave the record unchanged.
        UserBean userBean = getUserBeanNotNull();
        userBean.setCookie(cookie);
        serialize(KEY, userBean);
    }

    @Override
    public void setData(DataBean data) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setData(data);
        serialize(KEY, userBean);
    }

    @Override
    public void setKlzzOlHomeAuth(String klzzOlHomeAuth) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setKlzzOlHomeAuth(klzzOlHomeAuth);
        serialize(KEY, userBean);
    }

    @Override
    public void setBelrotec_cookie(BelrotecTokenBean belrotec_cookie) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setBelrotec_cookie(belrotec_cookie);
        serialize(KEY, userBean);
    }

    @Override
    public void setNewUser(int newUser) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setNewUser(newUser);
        serialize(KEY, userBean);
    }

    @Override
    public void setOpenid(String openid) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setOpenid(openid);
        serialize(KEY, userBean);
    }

    @Override
    public void setSmsStatus(int smsStatus) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setSmsStatus(smsStatus);
        serialize(KEY, userBean);
    }

    @Override
    public void setTest(boolean test) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setTest(test);
        serialize(KEY, userBean);
    }

    @Override
    public void setTokenExpired(String tokenExpired) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setTokenExpired(tokenExpired);
        serialize(KEY, userBean);
    }

    @Override
    public void setUnionid(String unionid) {
        UserBean userBean = getUserBeanNotNull();
        userBean.setUnionid(unionid);
        serialize(KEY, userBean);
    }

    public String setUserBean(UserBean userBean) {
        // A null bean clears the stored record and returns an empty string instead of a serialized
        // result.
        if (userBean == null) {
            remove();
            return "";
        }

        // Returns whatever the holder's serialize call produces for the stored bean.
        return serialize(KEY, userBean);
    }
}
