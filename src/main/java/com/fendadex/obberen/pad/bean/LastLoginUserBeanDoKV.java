/*
 * Stores one LastLoginUserBean (area code and phone) under a single key in the key-value holder
 * from DoKVInstance. The overridden getters deserialize the stored bean on each call and use the
 * inherited field when nothing is stored. The overridden setters follow a read-modify-write order:
 * load the stored bean or a new one, change one field, and serialize the whole bean back so the
 * other field is kept.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class LastLoginUserBeanDoKV extends LastLoginUserBean {

    /**
     * The class name is the key, so all instances share one stored entry.
     */
    private static final String KEY = LastLoginUserBeanDoKV.class.getName();


    private LastLoginUserBeanDoKV() {

    }

    private LastLoginUserBean deserialize(String dokvKey) {
        return getDoKVHolder().deserialize(dokvKey, LastLoginUserBean.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private LastLoginUserBean getLastLoginUserBeanNotNull() {
        LastLoginUserBean bean = deserialize(KEY);
        return bean == null ? new LastLoginUserBean() : bean;
    }

    public static LastLoginUserBeanDoKV newInstance() {
        return new LastLoginUserBeanDoKV();
    }

    private String serialize(String dokvKey, LastLoginUserBean value) {
        return getDoKVHolder().serialize(dokvKey, value);
    }

    @Override
    public int getAreaCode() {
        LastLoginUserBean bean = getLastLoginUserBean();
        // When nothing is stored, this returns the inherited int field, which is 0 unless set on
        // this object.
        return (bean != null) ? bean.getAreaCode() : super.getAreaCode();
    }

    public LastLoginUserBean getLastLoginUserBean() {
        return deserialize(KEY);
    }

    @Override
    public String getPhone() {
        LastLoginUserBean bean = getLastLoginUserBean();
        return (bean != null) ? bean.getPhone() : super.getPhone();
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public void setAreaCode(int areaCode) {
        // Each setter writes the whole bean on its own, so setting both the area code and the
        // phone serializes twice.
        LastLoginUserBean bean = getLastLoginUserBeanNotNull();
        bean.setAreaCode(areaCode);
        serialize(KEY, bean);
    }

    public String setLastLoginUserBean(LastLoginUserBean last) {
        if (last == null) {
            remove();
            // Null clears the entry and returns an empty string.
            return "";
        }
        return serialize(KEY, last);
    }

    @Override
    public void setPhone(String phone) {
        LastLoginUserBean bean = getLastLoginUserBeanNotNull();
        bean.setPhone(phone);
        serialize(KEY, bean);
    }
}
